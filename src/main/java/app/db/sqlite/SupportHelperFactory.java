/*
 * Builds a SupportOpenHelper from a ChipLogic value.
 */
package app.db.sqlite;

import chip.ChipLogic;

public interface SupportHelperFactory {

    SupportOpenHelper create(ChipLogic chipLogic);

}

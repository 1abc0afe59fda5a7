/*
 * Function that maps its input by kind, each branch casting target and input to the types that
 * kind needs: building an entry stream, label or bucket category mapping, converting a calendar
 * event to values, formatting an alarm, or choosing a contact's label for a dropdown.
 */
package app.dispatch;

import app.alarms.AlarmFormatter;
import app.archive.EntryProvider;
import app.archive.EntryStream;
import app.calendar.CalendarEvent;
import app.calendar.EventUtil;
import app.database.EventConverter;
import app.items.ContactItem;

import ai.taldatec.app.data.local.models.BucketCategoryModel;
import ai.taldatec.app.data.local.models.LabelCategoryModel;

import app.dao.callbacks.DaoNoArgCall;
import app.mappers.ObjectMapper;

import java.util.function.Function;

import net.fortuna.ical4j.model.component.VAlarm;

import org.apache.commons.compress.archivers.zip.J_2;

public final class MappingFunction implements Function {

    public final int kind;
    public final Object target;

    public MappingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        Object obj = target;
        switch (kind) {
            // Written first, yet still reached only for kinds other than 0 to 4.
            default:
                return new EntryStream((EntryProvider) obj, (J_2) input, ((EntryProvider) obj).validateEntries);
            case 4:
                return LabelCategoryModel.invokeMapper((ObjectMapper)obj, input);
            case 3:
                return BucketCategoryModel.applyBucketMapper((DaoNoArgCall)obj, input);
            case 2:
                return EventUtil.toValues(((EventConverter)obj).convert((CalendarEvent)input));
            case 1:
                return ((AlarmFormatter)obj).format((VAlarm)input);
            case 0:
                ContactItem item = (ContactItem) input;
                // The dropdown's flag picks the text: with useAlternateLabel true the result is
                // getAlternateLabel, otherwise getLabel.
                return ((SearchableDropdown) obj).useAlternateLabel ? item.getAlternateLabel() : item.getLabel();
        }
    }
}

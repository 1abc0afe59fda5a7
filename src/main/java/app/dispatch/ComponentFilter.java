/*
 * Picks one of five membership tests by the mode fixed at construction, all against the same held
 * list. Mode 0 checks whether a menu item's id is in the list, modes 1 to 3 pass the list and the
 * cast argument to static helpers, and any other mode checks the object itself.
 */
package app.dispatch;

import android.view.MenuItem;

import java.util.List;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Period;

public final class ComponentFilter implements Predicate {
    public final int mode;
    public final List items;

    public ComponentFilter(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0:
                // The id is boxed to Integer, so only Integer entries in the list can equal it; a
                // list of Long ids would never match.
                Integer integer = ((MenuItem) o).getItemId();
                return items.contains(integer);
            case 1:
                return Component.k(items, (Period) o);
            case 2:
                return Component.e(items, (Period) o);
            case 3:
                return ComponentList.b(items, (Component) o);
            default:
                return items.contains((Parameter) o);
        }
    }
}

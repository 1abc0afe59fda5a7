/*
 * Reduces XML Schema content particles and wildcard mappings to an Outcome holding a NameFilter
 * and a boolean flag. forParticle recurses through all, choice and sequence groups, merging each
 * child's filter into one accumulator and OR-ing the children's flags. Wildcards contribute their
 * own filter with the flag set, while elements and unknown kinds contribute an empty filter and
 * false. The accumulator keeps a negated bit, a namespace set and included and excluded name sets.
 * Which NameFilter slots these fill depends on that bit, both when children are read and when the
 * result is built. A static block builds name-to-code tables for schema particle and attribute
 * tags.
 */
package app.xsd;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.namespace.QName;

import mapping.ValueMapper;
import results.Outcome;
import xmlnames.QNames;
import xmlvalues.NameFilter;
import xmlvalues.NameFilterBuilder;
import xmlvalues.Particle;

public abstract class XsdParticleMapper
{
    /**
     * Mode 0 gives an empty filter with false, and mode 3 gives an empty filter with true. Any
     * other mode gives the mappings' filter, or EMPTY when it is null, with true.
     */
    public static final Outcome forMappings(final EnumMappings mappings)
	{
        if (mappings.mode == 0)
            return new Outcome(NameFilter.EMPTY, false, 6);
        if (mappings.mode == 3)
            return new Outcome(NameFilter.EMPTY, true, 6);
        NameFilter m = mappings.filter;
        return new Outcome(m == null ? NameFilter.EMPTY : m, true, 6);
	}

	public static final Outcome forParticle(Particle node)
    {
        // A missing particle contributes an empty filter and a false flag.
        if (node == null)
         	return new Outcome(NameFilter.EMPTY, false, 6);

        // Every non-null Particle is cast to LazyHelper, so any other Particle implementation
        // raises ClassCastException.
        final LazyHelper lazy = (LazyHelper) node;

        switch (lazy.kind)
        {
        case 1: /* all */
        case 2: /* choice */
        case 3: /* sequence */
        {
            // Becomes true when any child's Outcome flag is true; an empty group leaves it false.
            boolean hasRepeated = false;

            // The accumulator starts non-negated with empty sets, so a group with no children
            // yields create(null, empty, empty, empty).
            NameFilterBuilder accum = new NameFilterBuilder();
            accum.negated = false;
            accum.namespaces = new HashSet<>();

            accum.includedNames = new HashSet<>();
            accum.excludedNames = new HashSet<>();

            // A null children array counts as zero children.
            for (int i = 0; i < (lazy.children == null ? 0 : lazy.children.length); i++)
            {
                // Each child is reduced recursively first, so nested groups are merged bottom-up.
                final Outcome heo = forParticle(lazy.children[i]);

                final NameFilter sub = (NameFilter) heo.value;

                hasRepeated |= heo.flag;

                // Decodes the child filter into one shape. A non-negated child puts its namespaces
                // in excludeNamespaces and its included names in excludeNames. A negated child
                // puts its namespaces in includeNamespaces and its excluded names in excludeNames.
                final Set<String> excludeNamespaces = !sub.negated ? sub.namespaces : null;
                final Set<String> includeNamespaces = sub.negated ? Collections.unmodifiableSet(sub.namespaces) : null;

                final Set<QName> excludeNames = Collections.unmodifiableSet(sub.negated ? sub.excludedNames : sub.includedNames);
                final Set<QName> includeNames = Collections.unmodifiableSet(sub.negated ? sub.includedNames : sub.excludedNames);

                final boolean hasNs = includeNamespaces != null;
                final Set<String> effectiveNs = hasNs ? includeNamespaces : excludeNamespaces;

                /* a namespace matches the sub filter when its membership in effectiveNs differs from hasNs */

                if (accum.negated)
                {
                    // For a negated accumulator, excluded names in a namespace that matches the
                    // child are dropped unless the child also lists them in excludeNames. Names in
                    // other namespaces are dropped when the child lists them in includeNames.
                    for (final Iterator<QName> it = accum.excludedNames.iterator(); it.hasNext();)
                    {
                        final QName name = it.next();

                        if (effectiveNs.contains(NameFilterBuilder.namespaceOf(name)) ^ hasNs)
                        {
                            if (!excludeNames.contains(name))
                                it.remove();
                        }
                        else if (includeNames.contains(name))
                            it.remove();
                    }

                    // Child names are copied in only where their namespace is already in the
                    // accumulator's set: includeNames go to includedNames, and excludeNames go to
                    // excludedNames unless already included.
                    for (final QName name : includeNames)
                        if (accum.namespaces.contains(NameFilterBuilder.namespaceOf(name)))
                            accum.includedNames.add(name);

                    for (final QName name : excludeNames)
                        if (accum.namespaces.contains(NameFilterBuilder.namespaceOf(name)) && !accum.includedNames.contains(name))
                            accum.excludedNames.add(name);

                    // Included names are then trimmed, with pruneNames for a negated child.
                    // Otherwise, names are removed when their namespace is in both the
                    // accumulator's set and the child's set.
                    if (hasNs)
                        NameFilterBuilder.pruneNames(accum.namespaces, includeNamespaces, accum.includedNames);
                    else
                        for (final Iterator<QName> it = accum.includedNames.iterator(); it.hasNext();)
                        {
                            final String ns = NameFilterBuilder.namespaceOf(it.next());

                            if (accum.namespaces.contains(ns) && excludeNamespaces.contains(ns))
                                it.remove();
                        }

                    // Every accumulator namespace that matches the child is removed; for example,
                    // {a,b} against a non-negated child with {b} leaves {a}.
                    for (final Iterator<String> it = accum.namespaces.iterator(); it.hasNext();)
                        if (effectiveNs.contains(it.next()) ^ hasNs)
                            it.remove();
                }
                else
                {
                    // For a non-negated accumulator, included names in a namespace that matches
                    // the child are dropped unless the child lists them in excludeNames.
                    for (final Iterator<QName> it = accum.includedNames.iterator(); it.hasNext();)
                    {
                        final QName name = it.next();

                        if ((effectiveNs.contains(NameFilterBuilder.namespaceOf(name)) ^ hasNs) && !excludeNames.contains(name))
                            it.remove();
                    }

                    // Child excludeNames outside the accumulator's namespaces become included,
                    // unless they are already excluded.
                    for (final QName name : excludeNames)
                        if (!accum.namespaces.contains(NameFilterBuilder.namespaceOf(name)) && !accum.excludedNames.contains(name))
                            accum.includedNames.add(name);

                    // Child includeNames outside the accumulator's namespaces become excluded;
                    // those inside are removed from includedNames.
                    for (final QName name : includeNames)
                    {
                        if (!accum.namespaces.contains(NameFilterBuilder.namespaceOf(name)))
                            accum.excludedNames.add(name);
                        else
                            accum.includedNames.remove(name);
                    }

                    if (!hasNs)
                    {
                        // For a non-negated child, pruneNames is applied to the excluded names,
                        // and then the namespace set becomes the union of the accumulator's and
                        // the child's.
                        NameFilterBuilder.pruneNames(excludeNamespaces, accum.namespaces, accum.excludedNames);
                        accum.namespaces.addAll(excludeNamespaces);
                    }
                    else
                    {
                        // For a negated child, an excluded name is kept only when its namespace is
                        // in the child's set or the accumulator's set.
                        for (final Iterator<QName> it = accum.excludedNames.iterator(); it.hasNext();)
                        {
                            final String ns = NameFilterBuilder.namespaceOf(it.next());

                            if (!includeNamespaces.contains(ns) && !accum.namespaces.contains(ns))
                                it.remove();
                        }

                        // Accumulator namespaces outside the child's set are then removed.
                        for (final Iterator<String> it = accum.namespaces.iterator(); it.hasNext();)
                            if (!includeNamespaces.contains(it.next()))
                                it.remove();

                        /* keep the namespaces of the sub filter that were not yet present */
                        for (final String ns : includeNamespaces)
                            if (!accum.namespaces.contains(ns))
                                accum.namespaces.add(ns);
                            else
                                accum.namespaces.remove(ns);

                        // By here the namespace set is the child's set minus the namespaces both
                        // sets shared. For example, accumulator {a,b} with child {b,c} is cut to
                        // {b}, then b is removed and c added, giving {c}. The name sets then swap
                        // and the accumulator turns negated.
                        HashSet<QName> tmp = accum.includedNames;
                        accum.includedNames = accum.excludedNames;
                        accum.excludedNames = tmp;

                        accum.negated = !accum.negated;
                    }
                }
            }

            Set<QName> filNames = null;
            Set<String> filNamespaces = null;
            Set<QName> filInclude = null;

            /* a negated accumulator passes its namespaces and name lists in the other slots */
            filNamespaces = accum.negated ? Collections.unmodifiableSet(accum.namespaces) : null;
            filNames = Collections.unmodifiableSet(accum.negated ? accum.excludedNames : accum.includedNames);
            filInclude = Collections.unmodifiableSet(accum.negated ? accum.includedNames : accum.excludedNames);

            // The arguments follow the same layout that was decoded from each child: include
            // namespaces, exclude namespaces, excludeNames, includeNames. A negated accumulator
            // fills the first slot and a non-negated one fills the second.
            final NameFilter merged = NameFilter.create(filNamespaces, !accum.negated ? accum.namespaces : null, filNames, filInclude);

            return new Outcome(merged, hasRepeated, 6);
        }
        case 5: /* any */
        {
            // A wildcard with mode 3 gives the empty filter, and any other wildcard gives its own
            // filter; the flag is true in both cases.
            final NameFilter filter = lazy.mode == 3 ? NameFilter.EMPTY : lazy.filter;
            return new Outcome(filter, true, 6);
        }
        // Element particles and kinds not listed contribute an empty filter and false.
        case 4: /* element */
        default:
            return new Outcome(NameFilter.EMPTY, false, 6);
        }
	}

	static
	{
		// The codes match the kinds switched on in forParticle (all 1, choice 2, sequence 3,
		// element 4, any 5), with 100 for group. Collectors.toMap throws IllegalStateException if
		// two entries produce the same key.
		Map classesL2 = (Map) Stream.of(
            new NameCode(QNames.create("all", "http://www.w3.org/2001/XMLSchema"), 1),
            new NameCode(QNames.create("sequence", "http://www.w3.org/2001/XMLSchema"), 3),
            new NameCode(QNames.create("choice", "http://www.w3.org/2001/XMLSchema"), 2),
            new NameCode(QNames.create("element", "http://www.w3.org/2001/XMLSchema"), 4),
            new NameCode(QNames.create("any", "http://www.w3.org/2001/XMLSchema"), 5),
            new NameCode(QNames.create("group", "http://www.w3.org/2001/XMLSchema"), 100)).
			collect(Collectors.toMap(new ValueMapper(27), new ValueMapper(28)));

		// Values come from NodeMapper(0), which returns each pair's code; for example,
		// anyAttribute maps to 102.
		Map defaults = (Map) Stream.of(
            new NameCode(QNames.create("attribute", "http://www.w3.org/2001/XMLSchema"), 100),
            new NameCode(QNames.create("attributeGroup", "http://www.w3.org/2001/XMLSchema"), 101),
            new NameCode(QNames.create("anyAttribute", "http://www.w3.org/2001/XMLSchema"), 102)).
			collect(Collectors.toMap(new ValueMapper(29), new NodeMapper(0)));
	}
}

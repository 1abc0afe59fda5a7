package xmlvalues;

import app.xsd.ValueBinding;
import app.xsd.ValueRegistry;

import typesystem.TypeContext;

public interface BiStringHolder extends BiStringSource {
    /**
     * Resolved once, when this interface is initialized. The cast throws if the lookup returns
     * another type.
     */
    ValueBinding BINDING = createBinding();
    static ValueBinding createBinding() {
        // Reading this field loads TypeContexts before the lookup below.
        TypeContext context = TypeContexts.DEFAULT;
        return (ValueBinding) ValueRegistry.BUILTIN.lookup("_BI_string");
    }
}

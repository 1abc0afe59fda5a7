/*
 * Holds one untyped value whose meaning is fixed by the constructor that ran, which is recorded in
 * kind: 1 keeps a ScheduleViewModel operator, 2 the class of a TargetValue, 3 a type and 6
 * annotations, while the int constructor builds a 20-slot ArrayDeque for 4, leaves value null for
 * 5 and makes an empty ArrayList for anything else. Each method casts value to the shape its kind
 * implies, so it only works on instances of that kind. Subclasses supply equality, the
 * descriptions, argument handling and binding. The visitor callbacks gather string values and pass
 * them to applyArguments at visitEnd.
 */
package app.reflect.values;

import app.visitors.NestedVisitor;
import app.visitors.BeginCheckoutAction;

import app.values.ComparedValue;
import app.values.TargetValue;

import app.comparison.ComparisonResult;
import app.comparison.PremiumViewModel;
import app.comparison.ScheduleViewModel;

import app.databinding.BackupCardBinding;

import app.annotations.Annotations;
import app.annotations.ChipClickListener;

import app.names.ClassReference;
import app.names.EntryName;

import app.constants.ClassLiteral;

import app.receivers.TypedValue;

import typesystem.AbstractSimpleType;

import app.pool.PooledItem;

import java.util.ArrayDeque;
import java.util.ArrayList;

import app.util.Lambda;

public abstract class AbstractTypedValue implements BeginCheckoutAction, PremiumViewModel, TypedValue, ChipClickListener {

    // Which constructor built this instance; decides what value holds and how toString renders it
    public final int kind;

    public Object value;

    /**
     * Kind 3 stores the type; a null type goes through throwTypeNullError with index 0, which
     * throws IllegalArgumentException naming the parameter receiverType.
     */
    public AbstractTypedValue(AbstractSimpleType type) {
        kind = 3;
        if (type == null) {
            AbstractTypedValue.throwTypeNullError(0);
            throw null;
        }
        this.value = type;
    }

    /**
     * Kind 6 stores the annotations; a null argument becomes IllegalArgumentException through
     * throwAnnotationsNullError with index 0.
     */
    public AbstractTypedValue(Annotations annotations) {
        kind = 6;
        if (annotations == null) {
            AbstractTypedValue.throwAnnotationsNullError(0);
            throw null;
        }
        this.value = annotations;
    }

    public AbstractTypedValue(int kind) {
        char[] chars;

        this.kind = kind;
        switch (kind) {
            case 4:
                // Reading the table makes sure the utility class is initialised
                chars = Lambda.CHARS;
                value = new ArrayDeque(20);
                break;
            // Kind 5 leaves value null, so getType and getAnnotations would throw
            // IllegalStateException on such an instance.
            case 5: break;
            default:
                value = new ArrayList();
                break;
        }
    }

    /**
     * Always throws. Index 1 or 2 fills two slots and formats the 'must not return null' message
     * as IllegalStateException, naming getType or getOriginal. Any other index fills three slots,
     * parameter name, owner and <init>, and throws IllegalArgumentException.
     */
    public static void throwTypeNullError(int i) {
        Object[] objArr;
        String format;
        if (i == 1 || i == 2) {
            objArr = new Object[2];
        } else {
            objArr = new Object[3];
        }
        String str = "@NotNull method %s.%s must not return null";
        switch (i) {
            case 1:
            case 2:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            default:
                objArr[0] = "receiverType";
                break;
        }
        switch (i) {
            case 1:
                objArr[1] = "getType";
                break;
            case 2:
                objArr[1] = "getOriginal";
                break;
            default:
                objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
        }
        if (i != 1) {
            if (i != 2) {
                str = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
            }
        }
        switch (i) {
            case 1:
            case 2:
                break;
            default:
                objArr[2] = "<init>";
                break;
        }
        format = String.format(str, objArr);
        if (i != 1) {
            if (i != 2) {
                throw new IllegalArgumentException(format);
            }
        }
        throw new IllegalStateException(format);
    }

    /**
     * Same scheme as throwTypeNullError, but only index 1 is the return case and gives
     * IllegalStateException for getAnnotations; every other index reports the null constructor
     * argument as IllegalArgumentException.
     */
    public static void throwAnnotationsNullError(int i) {
        Object[] objArr;
        String format;
        if (i != 1) {
            objArr = new Object[3];
        } else {
            objArr = new Object[2];
        }
        String str = "@NotNull method %s.%s must not return null";
        if (i != 1) {
            str = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        }
        if (i != 1) {
            objArr[0] = "annotations";
        } else {
            objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (i != 1) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            objArr[1] = "getAnnotations";
        }
        if (i != 1) {
            objArr[2] = "<init>";
        }
        format = String.format(str, objArr);
        if (i != 1) {
            throw new IllegalArgumentException(format);
        }
        throw new IllegalStateException(format);
    }

    /**
     * A null argument throws IllegalStateException. Otherwise the result is MISMATCH unless the
     * argument's runtime class is exactly the class stored by the kind 2 constructor, and only
     * then does the subclass's evaluateEqual decide.
     */
    public ComparisonResult compareToValue(ComparedValue compareCheckoutAction) {
        ComparisonResult result;

        if (compareCheckoutAction == null) {
            throw new IllegalStateException("compare to value cannot be null");
        }
        if ((Class) value != compareCheckoutAction.getClass()) {
            result = ComparisonResult.MISMATCH;
        } else {
            result = evaluateEqual(compareCheckoutAction);
        }
        return result;
    }

    /**
     * Turns a compareTo-style result into a boolean using the operator type of the kind 1
     * ScheduleViewModel: 0 and 1 test equal, 2 not equal, 3 at most zero, 4 below zero, 5 above
     * zero, 6 at least zero. For example, type 3 with compareTo -2 gives true and with 1 gives
     * false; any other type throws, quoting the operator symbol.
     */
    public boolean evaluateComparison(int compareTo) {
        boolean z;

        switch (((ScheduleViewModel) value).type) {
            case 0:
            case 1:
                if (compareTo == 0) {
                    z = true;
                } else {
                    z = false;
                }
                break;
            case 2:
                if (compareTo != 0) {
                    z = true;
                } else {
                    z = false;
                }
                break;
            case 3:
                if (compareTo > 0) {
                    z = false;
                } else {
                    z = true;
                }
                break;
            case 4:
                if (compareTo < 0) {
                    z = true;
                } else {
                    z = false;
                }
                break;
            case 5:
                if (compareTo > 0) {
                    z = true;
                } else {
                    z = false;
                }
                break;
            case 6:
                if (compareTo < 0) {
                    z = false;
                } else {
                    z = true;
                }
                break;
            default:
                throw new IllegalStateException("Cannot call boolean evaluate on non-equality operator '" + (String) ((ScheduleViewModel) value).symbol + "'");
        }
        return z;
    }

    public abstract ComparisonResult evaluateEqual(ComparedValue compareCheckoutAction);

    public abstract String describeKey();

    public abstract String describeTarget();

    public abstract String describeOperand();

    /**
     * Offers to the kind 4 deque only while it holds fewer than 20 items; once full, new items are
     * dropped and older ones stay.
     */
    public void pushBounded(PooledItem result) {
        if (((ArrayDeque) value).size() < 20) {
            ((ArrayDeque) value).offer(result);
        }
    }

    public abstract void applyArguments(String[] argumentsArray);

    @Override
    public NestedVisitor visitNested(ClassReference overrideGraph) {
        return null;
    }

    @Override
    public void visitClassLiteral(ClassLiteral customStats) {
    }

    /**
     * Appends only String values to the list that the int constructor creates for the default
     * kinds; values of any other type are ignored.
     */
    @Override
    public void visitValue(Object errorDisplay) {
        if (errorDisplay instanceof String) {
            ((ArrayList) value).add((String) errorDisplay);
        }
    }

    @Override
    public void visitEnd() {
        applyArguments((String[]) ((ArrayList) value).toArray(new String[0]));
    }

    /**
     * Kind 1 shows the class name with the operator symbol and operand text, kind 2 the class name
     * with the target description, and every other kind falls back to Object's default.
     */
    public String toString() {
        String str;

        switch (kind) {
            case 1:
                str = getClass().getName() + " [" + (String) ((ScheduleViewModel) value).symbol + describeOperand() + "]";
                break;
            case 2:
                str = getClass().getName() + " [" + describeTarget() + "]";
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }

    public abstract void applyTo(BackupCardBinding binding);

    /**
     * Kind 1 stores the operator model as given; unlike the other object constructors it does not
     * reject null.
     */
    public AbstractTypedValue(ScheduleViewModel receivedState) {
        kind = 1;
        this.value = receivedState;
    }

    /**
     * Kind 2 keeps only the runtime class of the target, which compareToValue later tests for
     * identity; a null target throws IllegalStateException.
     */
    public AbstractTypedValue(TargetValue errorState) {
        kind = 2;
        if (errorState != null) {
            value = errorState.getClass();
            return;
        }
        throw new IllegalStateException("targetValue cannot be null");
    }

    @Override
    public void visitEntry(ClassReference descriptor, EntryName redeemFailureState) {
    }

    /**
     * Meant for kind 6; a null value goes through the helper with index 1 and becomes
     * IllegalStateException.
     */
    public Annotations getAnnotations() {
        Annotations annotations;

        annotations = (Annotations) value;
        if (annotations == null) {
            throwAnnotationsNullError(1);
            throw null;
        }
        return annotations;
    }

    /**
     * Meant for kind 3; a null value becomes IllegalStateException through throwTypeNullError with
     * index 1.
     */
    public AbstractSimpleType getType() {
        AbstractSimpleType type;

        type = (AbstractSimpleType) value;
        if (type == null) {
            throwTypeNullError(1);
            throw null;
        }
        return type;
    }
}

/*
 * Finds the first argument in the second argument's range and returns the matching slice of the
 * third argument. An optional fourth argument gives the value used when nothing is found, the
 * fifth the match mode and the sixth the search order. Both interface entry points funnel into the
 * static evaluate. It resolves the optional arguments first, searches with FormulaSupport.indexOf
 * over a RangeCursor, and turns each EvaluationError into its error value.
 */
package app.formula;

import app.formula.context.EvalContext;

import app.formula.eval.BlankValue;
import app.formula.eval.CellArea;
import app.formula.eval.ErrorValue;
import app.formula.eval.EvaluationError;
import app.formula.eval.FormulaValue;
import app.formula.eval.Operands;

import app.database.CellRangeOps;
import app.database.Evaluable;
import app.database.FormulaSupport;
import app.database.MatchMode;
import app.database.RangeCursor;
import app.database.SearchOrder;

public final class LookupFunction implements Evaluable, CellRangeOps {

    /**
     * Shared instance; the class keeps no state, so one object serves every call.
     */
    public static final LookupFunction INSTANCE = new LookupFunction();

    @Override
    public final FormulaValue applyRange(FormulaValue[] args, int col, int row) {
        return evaluate(args, col, row);
    }

    @Override
    public final FormulaValue evaluate(FormulaValue[] args, EvalContext ctx) {
        int row = ctx.row;
        return evaluate(args, ctx.column, row);
    }

    public static FormulaValue evaluate(FormulaValue[] args, int col, int row) {
        // Fewer than three arguments yields INVALID_VALUE before anything is resolved.
        if (args.length < 3) {
            return ErrorValue.INVALID_VALUE;
        }
        // BlankValue.INSTANCE marks that no not-found value was given, and a resolved null is
        // mapped to it. The identity check in the not-found branch depends on this exact instance.
        FormulaValue rangeLookup = BlankValue.INSTANCE;
        if (args.length > 3) {
            try {
                rangeLookup = Operands.resolve(col, row, args[3]);
                if (rangeLookup == null) {
                    rangeLookup = BlankValue.INSTANCE;
                }
            } catch (EvaluationError err) {
                return err.errorValue;
            }
        }
        MatchMode matchMode = MatchMode.ExactMatch;
        // A mode argument that fails to convert or map gives INVALID_VALUE, while an
        // EvaluationError passes its own error value through.
        if (args.length > 4) {
            try {
                int mode = Operands.toInt(Operands.resolve(col, row, args[4]));
                matchMode = FormulaSupport.matchModeFor(mode);
            } catch (EvaluationError err) {
                return err.errorValue;
            } catch (Exception e) {
                return ErrorValue.INVALID_VALUE;
            }
        }
        SearchOrder order = SearchOrder.IterateForward;
        if (args.length > 5) {
            try {
                int search = Operands.toInt(Operands.resolve(col, row, args[5]));
                order = FormulaSupport.searchOrderFor(search);
            } catch (EvaluationError err) {
                return err.errorValue;
            } catch (Exception e) {
                return ErrorValue.INVALID_VALUE;
            }
        }

        FormulaValue lookupValue = args[0];
        FormulaValue rangeTwo = args[1];
        FormulaValue rangeThree = args[2];

        try {
            FormulaValue target = Operands.resolve(col, row, lookupValue);
            CellArea rangeMatrix = FormulaSupport.toArea(rangeTwo);
            RangeCursor cursor;
            // The cursor's second argument depends only on whether the lookup range is a single
            // column.
            if (rangeMatrix.isColumn()) {
                cursor = new RangeCursor(rangeMatrix, 0);
            } else {
                cursor = new RangeCursor(rangeMatrix, 1);
            }

            int matchIndex;
            try {
                matchIndex = FormulaSupport.indexOf(target, cursor, matchMode, order);
            } catch (EvaluationError ex) {
                FormulaValue errObj = ex.errorValue;
                // Only a not-found error can use the fallback; any other search error is returned
                // as is.
                if (ErrorValue.NOT_AVAILABLE.equals(errObj)) {
                    if (rangeLookup == BlankValue.INSTANCE) {
                        return ErrorValue.NOT_AVAILABLE;
                    }
                    // not found: return the fallback value, repeated across the result width
                    FormulaValue result = rangeThree;
                    // If the return argument is not an area, or is at most one column wide, the
                    // bare fallback is returned. A return range 3 wide gives a ConstantArray of
                    // width 3.
                    if (!(result instanceof CellArea)) {
                        return rangeLookup;
                    }
                    CellArea resultRange = (CellArea) result;
                    int width = resultRange.getWidth();
                    if (width <= 1) {
                        return rangeLookup;
                    }
                    return new ConstantArray(width, rangeLookup);
                } else {
                    return errObj;
                }
            }

            FormulaValue result = rangeThree;
            if (result instanceof CellArea) {
                CellArea resultRange = (CellArea) result;
                // A column-shaped lookup range makes the match pick a row across the full return
                // width. For example, match 2 on a 4-wide range gives subArea(2, 2, 0, 3).
                // Otherwise the match picks a column across all rows.
                if (rangeMatrix.isColumn()) {
                    return resultRange.subArea(matchIndex, matchIndex, 0, resultRange.getWidth() - 1);
                }
                FormulaValue tmp = resultRange.subArea(0, resultRange.getHeight() - 1, matchIndex, matchIndex);
                result = tmp;
            }
            // A return argument that is not an area comes back unchanged, whatever the match
            // index.
            return result;
        } catch (EvaluationError err) {
            return err.errorValue;
        }
    }
}

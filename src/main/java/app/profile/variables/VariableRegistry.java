package app.profile.variables;

import L7.o_2;
import L7.p_2;

import ai.taldatec.app.module.variables.model.VariableCategory;

import java.util.ArrayList;

public abstract class VariableRegistry {

    public static final ArrayList categories = p_2.a0(new VariableCategory[]{
            RecipientVariables.category,
            ProfileVariables.category,
            DateTimeVariables.dateTimeCategory,
            SystemVariables.category
    });

    /**
     * Draws on the same four classes as categories. A new variable class must be added in both
     * places to appear everywhere.
     */
    public static ArrayList getAllVariables() {
        ArrayList all = RecipientVariables.all;
        return o_2.V0(o_2.H0(SystemVariables.all, o_2.H0(DateTimeVariables.allVariables, o_2.H0(ProfileVariables.allVariables, all))));
    }
}

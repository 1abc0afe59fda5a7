/*
 * Declares the fixed set of date and time placeholder variables and groups them into one category.
 * Each variable holds an English token plus one spelling of that token for each of twelve language
 * codes. Every field is built once during class initialization, in textual order: the sixteen
 * Variable constants first, then allVariables collecting them, then dateTimeCategory wrapping that
 * list. Nothing here formats a date; the code only names the tokens and their translations.
 */
package app.profile.variables;

import kotlin.collections.CollectionsKt;

import ai.taldatec.app.R;
import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;
import ai.taldatec.app.module.variables.model.VariableLocalized;

import java.util.ArrayList;

/**
 * Declared abstract with only static members, so it is never instantiated and acts as a holder of
 * shared constants. Final fixes only the references: the contents of the allVariables ArrayList
 * can still be changed.
 */
public abstract class DateTimeVariables {

    public static final Variable dateVariable = new Variable("@date", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date", "en"),
            new VariableLocalized("@التاريخ", "ar"),
            new VariableLocalized("@date", "fr"),
            new VariableLocalized("@fecha", "es"),
            new VariableLocalized("@data", "pt"),
            new VariableLocalized("@дата", "ru"),
            new VariableLocalized("@日付", "ja"),
            new VariableLocalized("@Datum", "de"),
            new VariableLocalized("@data", "it"),
            new VariableLocalized("@日期", "zh"),
            new VariableLocalized("@तिथि", "hi"),
            new VariableLocalized("@ημερομηνία", "el")
    }));

    public static final Variable shortDateVariable = new Variable("@date_short", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date_short", "en"),
            new VariableLocalized("@تاريخ_قصير", "ar"),
            new VariableLocalized("@date_courte", "fr"),
            new VariableLocalized("@fecha_corta", "es"),
            new VariableLocalized("@data_curta", "pt"),
            new VariableLocalized("@короткая_дата", "ru"),
            new VariableLocalized("@短い日付", "ja"),
            new VariableLocalized("@kurzes_Datum", "de"),
            new VariableLocalized("@data_breve", "it"),
            new VariableLocalized("@简短日期", "zh"),
            new VariableLocalized("@संक्षिप्त_तिथि", "hi"),
            new VariableLocalized("@σύντομη_ημερομηνία", "el")
    }));

    public static final Variable longDateVariable = new Variable("@date_long", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date_long", "en"),
            new VariableLocalized("@تاريخ_طويل", "ar"),
            new VariableLocalized("@date_longue", "fr"),
            new VariableLocalized("@fecha_larga", "es"),
            new VariableLocalized("@data_longa", "pt"),
            new VariableLocalized("@длинная_дата", "ru"),
            new VariableLocalized("@長い日付", "ja"),
            new VariableLocalized("@langes_Datum", "de"),
            new VariableLocalized("@data_estesa", "it"),
            new VariableLocalized("@详细日期", "zh"),
            new VariableLocalized("@विस्तृत_तिथि", "hi"),
            new VariableLocalized("@αναλυτική_ημερομηνία", "el")
    }));

    public static final Variable timeVariable = new Variable("@time", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@time", "en"),
            new VariableLocalized("@الوقت", "ar"),
            new VariableLocalized("@heure", "fr"),
            new VariableLocalized("@hora", "es"),
            new VariableLocalized("@hora", "pt"),
            new VariableLocalized("@время", "ru"),
            new VariableLocalized("@時間", "ja"),
            new VariableLocalized("@Uhrzeit", "de"),
            new VariableLocalized("@ora", "it"),
            new VariableLocalized("@时间", "zh"),
            new VariableLocalized("@समय", "hi"),
            new VariableLocalized("@ώρα", "el")
    }));

    /**
     * The hi spelling writes the hour count in Devanagari digits while every other language uses
     * ASCII digits, so a search for "12" inside the hi token finds nothing.
     */
    public static final Variable time12hVariable = new Variable("@time_12h", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@time_12h", "en"),
            new VariableLocalized("@الوقت_12ساعة", "ar"),
            new VariableLocalized("@heure_12h", "fr"),
            new VariableLocalized("@hora_12h", "es"),
            new VariableLocalized("@hora_12h", "pt"),
            new VariableLocalized("@время_12ч", "ru"),
            new VariableLocalized("@12時間制", "ja"),
            new VariableLocalized("@Uhrzeit_12h", "de"),
            new VariableLocalized("@orario_12h", "it"),
            new VariableLocalized("@12小时制时间", "zh"),
            new VariableLocalized("@समय_१२_घंटे", "hi"),
            new VariableLocalized("@ώρα_12ωρη", "el")
    }));

    /**
     * Mirrors time12hVariable entry for entry with 24 in place of 12, including the Devanagari
     * digits in the hi spelling.
     */
    public static final Variable time24hVariable = new Variable("@time_24h", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@time_24h", "en"),
            new VariableLocalized("@الوقت_24ساعة", "ar"),
            new VariableLocalized("@heure_24h", "fr"),
            new VariableLocalized("@hora_24h", "es"),
            new VariableLocalized("@hora_24h", "pt"),
            new VariableLocalized("@время_24ч", "ru"),
            new VariableLocalized("@24時間制", "ja"),
            new VariableLocalized("@Uhrzeit_24h", "de"),
            new VariableLocalized("@orario_24h", "it"),
            new VariableLocalized("@24小时制时间", "zh"),
            new VariableLocalized("@समय_२४_घंटे", "hi"),
            new VariableLocalized("@ώρα_24ωρη", "el")
    }));

    public static final Variable dateTimeVariable = new Variable("@date_time", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date_time", "en"),
            new VariableLocalized("@التاريخ_والوقت", "ar"),
            new VariableLocalized("@date_et_heure", "fr"),
            new VariableLocalized("@fecha_y_hora", "es"),
            new VariableLocalized("@data_hora", "pt"),
            new VariableLocalized("@дата_время", "ru"),
            new VariableLocalized("@日時", "ja"),
            new VariableLocalized("@Datum_Uhrzeit", "de"),
            new VariableLocalized("@data_ora", "it"),
            new VariableLocalized("@日期时间", "zh"),
            new VariableLocalized("@तिथि_समय", "hi"),
            new VariableLocalized("@ημερομηνία_ώρα", "el")
    }));

    public static final Variable dateTime12hVariable = new Variable("@date_time_12h", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date_time_12h", "en"),
            new VariableLocalized("@التاريخ_والوقت_12ساعة", "ar"),
            new VariableLocalized("@date_heure_12h", "fr"),
            new VariableLocalized("@fecha_hora_12h", "es"),
            new VariableLocalized("@data_hora_12h", "pt"),
            new VariableLocalized("@дата_время_12ч", "ru"),
            new VariableLocalized("@日時_12時間制", "ja"),
            new VariableLocalized("@Datum_Uhrzeit_12h", "de"),
            new VariableLocalized("@data_ora_12h", "it"),
            new VariableLocalized("@日期时间_12小时制", "zh"),
            new VariableLocalized("@तिथि_समय_१२_घंटे", "hi"),
            new VariableLocalized("@ημερομηνία_ώρα_12ωρη", "el")
    }));

    /**
     * Same as dateTime12hVariable with 24 for 12 in each spelling.
     */
    public static final Variable dateTime24hVariable = new Variable("@date_time_24h", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@date_time_24h", "en"),
            new VariableLocalized("@التاريخ_والوقت_24ساعة", "ar"),
            new VariableLocalized("@date_heure_24h", "fr"),
            new VariableLocalized("@fecha_hora_24h", "es"),
            new VariableLocalized("@data_hora_24h", "pt"),
            new VariableLocalized("@дата_время_24ч", "ru"),
            new VariableLocalized("@日時_24時間制", "ja"),
            new VariableLocalized("@Datum_Uhrzeit_24h", "de"),
            new VariableLocalized("@data_ora_24h", "it"),
            new VariableLocalized("@日期时间_24小时制", "zh"),
            new VariableLocalized("@तिथि_समय_२४_घंटे", "hi"),
            new VariableLocalized("@ημερομηνία_ώρα_24ωρη", "el")
    }));

    public static final Variable dayOfWeekVariable = new Variable("@day_of_week", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@day_of_week", "en"),
            new VariableLocalized("@يوم_الأسبوع", "ar"),
            new VariableLocalized("@jour_de_la_semaine", "fr"),
            new VariableLocalized("@día_de_la_semana", "es"),
            new VariableLocalized("@dia_da_semana", "pt"),
            new VariableLocalized("@день_недели", "ru"),
            new VariableLocalized("@曜日", "ja"),
            new VariableLocalized("@Wochentag", "de"),
            new VariableLocalized("@giorno_della_settimana", "it"),
            new VariableLocalized("@星期几", "zh"),
            new VariableLocalized("@सप्ताह_का_दिन", "hi"),
            new VariableLocalized("@ημέρα_της_εβδομάδας", "el")
    }));

    public static final Variable dayVariable = new Variable("@day", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@day", "en"),
            new VariableLocalized("@اليوم", "ar"),
            new VariableLocalized("@jour", "fr"),
            new VariableLocalized("@día", "es"),
            new VariableLocalized("@dia", "pt"),
            new VariableLocalized("@день", "ru"),
            new VariableLocalized("@日", "ja"),
            new VariableLocalized("@Tag", "de"),
            new VariableLocalized("@giorno", "it"),
            new VariableLocalized("@日子", "zh"),
            new VariableLocalized("@दिन", "hi"),
            new VariableLocalized("@ημέρα", "el")
    }));

    public static final Variable monthOfYearVariable = new Variable("@month_of_year", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@month_of_year", "en"),
            new VariableLocalized("@شهر_من_السنة", "ar"),
            new VariableLocalized("@mois_de_l_année", "fr"),
            new VariableLocalized("@mes_del_año", "es"),
            new VariableLocalized("@mês_do_ano", "pt"),
            new VariableLocalized("@месяц_года", "ru"),
            new VariableLocalized("@月_名", "ja"),
            new VariableLocalized("@Monat_des_Jahres", "de"),
            new VariableLocalized("@mese_dell_anno", "it"),
            new VariableLocalized("@一年中的月份", "zh"),
            new VariableLocalized("@साल_का_महीना", "hi"),
            new VariableLocalized("@μήνας_του_έτους", "el")
    }));

    /**
     * In allVariables this comes after weekOfYearVariable, so the list is not in declaration
     * order. Anything relying on list positions must follow allVariables order, not field order.
     */
    public static final Variable monthVariable = new Variable("@month", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@month", "en"),
            new VariableLocalized("@شهر", "ar"),
            new VariableLocalized("@mois", "fr"),
            new VariableLocalized("@mes", "es"),
            new VariableLocalized("@mês", "pt"),
            new VariableLocalized("@месяц", "ru"),
            new VariableLocalized("@月", "ja"),
            new VariableLocalized("@Monat", "de"),
            new VariableLocalized("@mese", "it"),
            new VariableLocalized("@月份", "zh"),
            new VariableLocalized("@महीना", "hi"),
            new VariableLocalized("@μήνας", "el")
    }));

    public static final Variable yearVariable = new Variable("@year", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@year", "en"),
            new VariableLocalized("@سنة", "ar"),
            new VariableLocalized("@année", "fr"),
            new VariableLocalized("@año", "es"),
            new VariableLocalized("@ano", "pt"),
            new VariableLocalized("@год", "ru"),
            new VariableLocalized("@年", "ja"),
            new VariableLocalized("@Jahr", "de"),
            new VariableLocalized("@anno", "it"),
            new VariableLocalized("@年份", "zh"),
            new VariableLocalized("@वर्ष", "hi"),
            new VariableLocalized("@έτος", "el")
    }));

    /**
     * Placed before monthVariable in allVariables even though it is declared after yearVariable.
     */
    public static final Variable weekOfYearVariable = new Variable("@week_of_year", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@week_of_year", "en"),
            new VariableLocalized("@أسبوع_من_السنة", "ar"),
            new VariableLocalized("@semaine_de_l_année", "fr"),
            new VariableLocalized("@semana_del_año", "es"),
            new VariableLocalized("@semana_do_ano", "pt"),
            new VariableLocalized("@неделя_года", "ru"),
            new VariableLocalized("@年間週", "ja"),
            new VariableLocalized("@Kalenderwoche", "de"),
            new VariableLocalized("@settimana_dell_anno", "it"),
            new VariableLocalized("@一年中的周数", "zh"),
            new VariableLocalized("@सप्ताह_क्रमांक", "hi"),
            new VariableLocalized("@εβδομάδα_του_έτους", "el")
    }));

    public static final Variable quarterVariable = new Variable("@quarter", false, false, CollectionsKt.listOf(new VariableLocalized[]{
            new VariableLocalized("@quarter", "en"),
            new VariableLocalized("@ربع_سنة", "ar"),
            new VariableLocalized("@trimestre", "fr"),
            new VariableLocalized("@trimestre", "es"),
            new VariableLocalized("@trimestre", "pt"),
            new VariableLocalized("@квартал", "ru"),
            new VariableLocalized("@四半期", "ja"),
            new VariableLocalized("@Quartal", "de"),
            new VariableLocalized("@trimestre", "it"),
            new VariableLocalized("@季度", "zh"),
            new VariableLocalized("@त्रैमासिक", "hi"),
            new VariableLocalized("@τρίμηνο", "el")
    }));

    /**
     * Holds all sixteen constants; dayVariable precedes dayOfWeekVariable and weekOfYearVariable
     * precedes monthVariable, unlike declaration order. It must stay below every field it lists,
     * because static fields initialize in textual order and Java rejects a simple-name forward
     * reference here. The raw ArrayList type means readers get Object elements and must cast to
     * Variable.
     */
    public static final ArrayList allVariables = CollectionsKt.arrayListOf(new Variable[]{
            dateVariable,
            shortDateVariable,
            longDateVariable,
            timeVariable,
            time12hVariable,
            time24hVariable,
            dateTimeVariable,
            dateTime12hVariable,
            dateTime24hVariable,
            dayVariable,
            dayOfWeekVariable,
            weekOfYearVariable,
            monthVariable,
            monthOfYearVariable,
            yearVariable,
            quarterVariable
    });

    /**
     * Wraps allVariables under the string resource R.string.date___time, with 3 as the first
     * argument and null as the third. It must follow allVariables, which it reads during
     * initialization. VariableRegistry reads both this field and allVariables.
     */
    public static final VariableCategory dateTimeCategory = new VariableCategory(
            3,
            Integer.valueOf(R.string.date___time),
            null,
            allVariables
    );
}

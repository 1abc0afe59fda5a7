/*
 * Builds three recipient name variables once, during class initialization, and groups them into
 * one category. Each variable pairs a key with twelve localized aliases, one per language code.
 * The static block assigns the three variables first, then the list that reads them, then the
 * category that reads the list.
 */
package app.profile.variables;

import ai.taldatec.app.R;
import kotlin.collections.CollectionsKt;

import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;
import ai.taldatec.app.module.variables.model.VariableLocalized;

import java.util.ArrayList;

public abstract class RecipientVariables
{
	public static final VariableCategory category;
	/**
	 * A mutable ArrayList behind a final reference, holding firstName, lastName and fullName in
	 * that order, so entries can still be added or removed after initialization.
	 */
	public static final ArrayList<Variable> all;
	
	public static final Variable firstName;
	public static final Variable lastName;
	public static final Variable fullName;
	
	static
	{
		// The English alias repeats the key itself, and the same twelve language codes follow in
		// the same order for all three variables. Every recipient variable passes true then false
		// as the boolean arguments, while every system variable passes false first.
		firstName = new Variable("@recipient_first_name", true, false, CollectionsKt.listOf
		(
			new VariableLocalized("@recipient_first_name", "en"),
			new VariableLocalized("@الاسم_الأول_للمستلم", "ar"),
			new VariableLocalized("@prénom_destinataire", "fr"),
			new VariableLocalized("@nombre_destinatario", "es"),
			new VariableLocalized("@primeiro_nome_destinatário", "pt"),
			new VariableLocalized("@имя_получателя", "ru"),
			new VariableLocalized("@受取人の名", "ja"),
			new VariableLocalized("@Vorname_Empfänger", "de"),
			new VariableLocalized("@nome_destinatario", "it"),
			new VariableLocalized("@收件人名字", "zh"),
			new VariableLocalized("@प्राप्तकर्ता_का_पहला_नाम", "hi"),
			new VariableLocalized("@όνομα_παραλήπτη", "el")
		));
		
		lastName = new Variable("@recipient_last_name", true, false, CollectionsKt.listOf
		(
			new VariableLocalized("@recipient_last_name", "en"),
			new VariableLocalized("@اسم_العائلة_للمستلم", "ar"),
			new VariableLocalized("@nom_destinataire", "fr"),
			new VariableLocalized("@apellido_destinatario", "es"),
			new VariableLocalized("@sobrenome_destinatário", "pt"),
			new VariableLocalized("@фамилия_получателя", "ru"),
			new VariableLocalized("@受取人の姓", "ja"),
			new VariableLocalized("@Nachname_Empfänger", "de"),
			new VariableLocalized("@cognome_destinatario", "it"),
			new VariableLocalized("@收件人姓氏", "zh"),
			new VariableLocalized("@प्राप्तकर्ता_का_अंतिम_नाम", "hi"),
			new VariableLocalized("@επώνυμο_παραλήπτη", "el")
		));
		
		fullName = new Variable("@recipient_full_name", true, false, CollectionsKt.listOf
		(
			new VariableLocalized("@recipient_full_name", "en"),
			new VariableLocalized("@الاسم_الكامل_للمستلم", "ar"),
			new VariableLocalized("@nom_complet_destinataire", "fr"),
			new VariableLocalized("@nombre_completo_destinatario", "es"),
			new VariableLocalized("@nome_completo_destinatário", "pt"),
			new VariableLocalized("@полное_имя_получателя", "ru"),
			new VariableLocalized("@受取人の氏名", "ja"),
			new VariableLocalized("@vollständiger_Name_Empfänger", "de"),
			new VariableLocalized("@nome_completo_destinatario", "it"),
			new VariableLocalized("@收件人全名", "zh"),
			new VariableLocalized("@प्राप्तकर्ता_का_पूरा_नाम", "hi"),
			new VariableLocalized("@πλήρες_όνομα_παραλήπτη", "el")
		));
		
		// Must come after the three assignments: Java rejects reading a blank static final before
		// it is assigned, so moving this earlier fails to compile.
		all = CollectionsKt.arrayListOf
		(
			firstName, lastName, fullName
		);
		
		// Built last because it reads all; passes 1, a string resource id, null and the
		// three-variable list.
		category = new VariableCategory(1, R.string.variables_category_recipient, null, all);
	}
}

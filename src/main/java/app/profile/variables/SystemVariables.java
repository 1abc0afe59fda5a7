/*
 * Builds six system variables once, during class initialization, each a key with twelve localized
 * aliases, then groups five of them into one category list. The static block assigns every
 * variable before the list reads them, and the list before the category receives it.
 */
package app.profile.variables;

import ai.taldatec.app.R;
import kotlin.collections.CollectionsKt;

import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;
import ai.taldatec.app.module.variables.model.VariableLocalized;

import java.util.ArrayList;

public abstract class SystemVariables
{
	public static final VariableCategory category;
	/**
	 * A mutable ArrayList behind a final reference, holding emailSignature, unsubscribeLink,
	 * confirmationLink, whatsappLink and supportLink in that order; the category is given this
	 * same list object.
	 */
	public static final ArrayList<Variable> all;
	
	/**
	 * Neither all nor category receives this variable, so in this class it is reachable only
	 * through this field.
	 */
	public static final Variable currentLocation;
	public static final Variable emailSignature;
	public static final Variable unsubscribeLink;
	public static final Variable confirmationLink;
	public static final Variable whatsappLink;
	public static final Variable supportLink;
	
	static
	{
		// The only variable here that passes false for both boolean arguments; the other five pass
		// false then true. As in every variable of this class, the English alias repeats the key,
		// and the twelve language codes appear in the same order.
		currentLocation = new Variable("@current_location", false, false, CollectionsKt.listOf
		(
			new VariableLocalized("@current_location", "en"),
			new VariableLocalized("@الموقع_الحالي", "ar"),
			new VariableLocalized("@emplacement_actuel", "fr"),
			new VariableLocalized("@ubicación_actual", "es"),
			new VariableLocalized("@localização_atual", "pt"),
			new VariableLocalized("@текущее_местоположение", "ru"),
			new VariableLocalized("@現在地", "ja"),
			new VariableLocalized("@aktueller_Standort", "de"),
			new VariableLocalized("@posizione_attuale", "it"),
			new VariableLocalized("@当前位置", "zh"),
			new VariableLocalized("@वर्तमान_स्थान", "hi"),
			new VariableLocalized("@τρέχουσα_τοποθεσία", "el")
		));
		
		// Alias formats vary by language: the German one here is hyphenated, and the Japanese one
		// has no separator at all. The only pattern shared by every alias in this class is the
		// leading @.
		emailSignature = new Variable("@email_signature", false, true, CollectionsKt.listOf
		(
			new VariableLocalized("@email_signature", "en"),
			new VariableLocalized("@توقيع_البريد_الإلكتروني", "ar"),
			new VariableLocalized("@signature_email", "fr"),
			new VariableLocalized("@firma_de_correo", "es"),
			new VariableLocalized("@assinatura_de_email", "pt"),
			new VariableLocalized("@подпись_электронной_почты", "ru"),
			new VariableLocalized("@メール署名", "ja"),
			new VariableLocalized("@E-Mail-Signatur", "de"),
			new VariableLocalized("@firma_email", "it"),
			new VariableLocalized("@电子邮件签名", "zh"),
			new VariableLocalized("@ईमेल_हस्ताक्षर", "hi"),
			new VariableLocalized("@υπογραφή_email", "el")
		));
		
		// Like the German aliases of the support variable, the German alias here is a single
		// joined word without underscores.
		unsubscribeLink = new Variable("@unsubscribe_link", false, true, CollectionsKt.listOf
		(
			new VariableLocalized("@unsubscribe_link", "en"),
			new VariableLocalized("@رابط_إلغاء_الاشتراك", "ar"),
			new VariableLocalized("@lien_de_désabonnement", "fr"),
			new VariableLocalized("@enlace_para_darse_de_baja", "es"),
			new VariableLocalized("@link_para_cancelar_inscrição", "pt"),
			new VariableLocalized("@ссылка_отписки", "ru"),
			new VariableLocalized("@配信停止リンク", "ja"),
			new VariableLocalized("@Abmeldelink", "de"),
			new VariableLocalized("@link_disiscrizione", "it"),
			new VariableLocalized("@退订链接", "zh"),
			new VariableLocalized("@सदस्यता_रद्द_लिंक", "hi"),
			new VariableLocalized("@σύνδεσμος_διαγραφής", "el")
		));
		
		confirmationLink = new Variable("@confirmation_link", false, true, CollectionsKt.listOf
		(
			new VariableLocalized("@confirmation_link", "en"),
			new VariableLocalized("@رابط_التأكيد", "ar"),
			new VariableLocalized("@lien_de_confirmation", "fr"),
			new VariableLocalized("@enlace_de_confirmación", "es"),
			new VariableLocalized("@link_de_confirmação", "pt"),
			new VariableLocalized("@ссылка_подтверждения", "ru"),
			new VariableLocalized("@確認リンク", "ja"),
			new VariableLocalized("@Bestätigungslink", "de"),
			new VariableLocalized("@link_conferma", "it"),
			new VariableLocalized("@确认链接", "zh"),
			new VariableLocalized("@पुष्टिकरण_लिंक", "hi"),
			new VariableLocalized("@σύνδεσμος_επιβεβαίωσης", "el")
		));
		
		whatsappLink = new Variable("@whatsapp_link", false, true, CollectionsKt.listOf
		(
			new VariableLocalized("@whatsapp_link", "en"),
			new VariableLocalized("@رابط_واتساب", "ar"),
			new VariableLocalized("@lien_whatsapp", "fr"),
			new VariableLocalized("@enlace_de_whatsapp", "es"),
			new VariableLocalized("@link_do_whatsapp", "pt"),
			new VariableLocalized("@ссылка_whatsapp", "ru"),
			new VariableLocalized("@WhatsAppリンク", "ja"),
			new VariableLocalized("@WhatsApp_Link", "de"),
			new VariableLocalized("@link_whatsapp", "it"),
			new VariableLocalized("@WhatsApp链接", "zh"),
			new VariableLocalized("@व्हाट्सएप_लिंक", "hi"),
			new VariableLocalized("@σύνδεσμος_whatsapp", "el")
		));
		
		// The last variable assigned; like the four before it, it has the false, true flag pair
		// and is included in all.
		supportLink = new Variable("@support_link", false, true, CollectionsKt.listOf
		(
			new VariableLocalized("@support_link", "en"),
			new VariableLocalized("@رابط_الدعم", "ar"),
			new VariableLocalized("@lien_assistance", "fr"),
			new VariableLocalized("@enlace_soporte", "es"),
			new VariableLocalized("@link_suporte", "pt"),
			new VariableLocalized("@ссылка_поддержки", "ru"),
			new VariableLocalized("@サポートリンク", "ja"),
			new VariableLocalized("@Supportlink", "de"),
			new VariableLocalized("@link_assistenza", "it"),
			new VariableLocalized("@支持链接", "zh"),
			new VariableLocalized("@समर्थन_लिंक", "hi"),
			new VariableLocalized("@σύνδεσμος_υποστήριξης", "el")
		));
		
		// currentLocation is not part of this category's list
		all = CollectionsKt.arrayListOf
		(
			emailSignature, unsubscribeLink, confirmationLink, whatsappLink, supportLink
		);
		
		// Assigned last because it reads all; passes 4, a string resource id, null and the
		// five-variable list.
		category = new VariableCategory(4, R.string.variables_category_system, null, all);
	}
}

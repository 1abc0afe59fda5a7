/*
 * Defines the profile set of template variables: first, last and full name, contact details,
 * location, address info, bio and website. Each one is a static final Variable built from an
 * "@"-prefixed key, the flags false and true, and twelve VariableLocalized pairs of a localized
 * token and an ISO 639-1 language code, always in the order en, ar, fr, es, pt, ru, ja, de, it,
 * zh, hi, el. The eight variables are then gathered, in declaration order, into allVariables,
 * which becomes the item list of a single VariableCategory with id 2 and the profile category
 * string resource. The class is abstract and has only static members, so callers read the fields
 * and never create an object. Everything is set up once, when the class is first initialized.
 */
package app.profile.variables;

import ai.taldatec.app.R;
import kotlin.collections.CollectionsKt;

import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;
import ai.taldatec.app.module.variables.model.VariableLocalized;

import java.util.ArrayList;

/**
 * Profile and identity variables including names, contact info, and personal details
 */
public abstract class ProfileVariables {
    
    // Name Variables
    public static final Variable myFirstName = new Variable(
        "@my_first_name",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_first_name", "en"),
            new VariableLocalized("@اسمي_الأول", "ar"),
            new VariableLocalized("@mon_prénom", "fr"),
            new VariableLocalized("@mi_nombre", "es"),
            new VariableLocalized("@meu_primeiro_nome", "pt"),
            new VariableLocalized("@мое_имя", "ru"),
            new VariableLocalized("@私の名", "ja"),
            new VariableLocalized("@mein_Vorname", "de"),
            new VariableLocalized("@mio_nome", "it"),
            new VariableLocalized("@我的名字", "zh"),
            new VariableLocalized("@मेरा_पहला_नाम", "hi"),
            new VariableLocalized("@το_όνομά_μου", "el")
        })
    );
    
    /**
     * Built the same way as the first-name variable: the key, the flags false then true, and
     * twelve localized tokens. Each token keeps the leading "@" and joins words with underscores,
     * so it stays a single unbroken word in every script. Each variable writes out its own
     * language list, so adding a language means adding one pair to every variable in this class by
     * hand, keeping the shared order.
     */
    public static final Variable myLastName = new Variable(
        "@my_last_name",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_last_name", "en"),
            new VariableLocalized("@اسم_عائلتي", "ar"),
            new VariableLocalized("@mon_nom", "fr"),
            new VariableLocalized("@mi_apellido", "es"),
            new VariableLocalized("@meu_sobrenome", "pt"),
            new VariableLocalized("@моя_фамилия", "ru"),
            new VariableLocalized("@私の姓", "ja"),
            new VariableLocalized("@mein_Nachname", "de"),
            new VariableLocalized("@mio_cognome", "it"),
            new VariableLocalized("@我的姓氏", "zh"),
            new VariableLocalized("@मेरा_अंतिम_नाम", "hi"),
            new VariableLocalized("@το_επώνυμό_μου", "el")
        })
    );
    
    public static final Variable myFullName = new Variable(
        "@my_full_name",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_full_name", "en"),
            new VariableLocalized("@اسمي_الكامل", "ar"),
            new VariableLocalized("@mon_nom_complet", "fr"),
            new VariableLocalized("@mi_nombre_completo", "es"),
            new VariableLocalized("@meu_nome_completo", "pt"),
            new VariableLocalized("@мое_полное_имя", "ru"),
            new VariableLocalized("@私の氏名", "ja"),
            new VariableLocalized("@mein_vollständiger_Name", "de"),
            new VariableLocalized("@mio_nome_completo", "it"),
            new VariableLocalized("@我的全名", "zh"),
            new VariableLocalized("@मेरा_पूरा_नाम", "hi"),
            new VariableLocalized("@το_πλήρες_όνομά_μου", "el")
        })
    );
    
    // Contact Information Variables
    public static final Variable myContactDetails = new Variable(
        "@my_contact_details",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_contact_details", "en"),
            new VariableLocalized("@تفاصيل_الاتصال_الخاصة_بي", "ar"),
            new VariableLocalized("@mes_coordonnées", "fr"),
            new VariableLocalized("@mis_detalles_de_contacto", "es"),
            new VariableLocalized("@meus_detalhes_de_contato", "pt"),
            new VariableLocalized("@мои_контактные_данные", "ru"),
            new VariableLocalized("@私の連絡先詳細", "ja"),
            new VariableLocalized("@meine_Kontaktdaten", "de"),
            new VariableLocalized("@i_miei_dettagli_contatto", "it"),
            new VariableLocalized("@我的联系详情", "zh"),
            new VariableLocalized("@मेरी_संपर्क_जानकारी", "hi"),
            new VariableLocalized("@τα_στοιχεία_επικοινωνίας_μου", "el")
        })
    );
    
    // Location Information Variables
    public static final Variable myLocation = new Variable(
        "@my_location",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_location", "en"),
            new VariableLocalized("@موقعي", "ar"),
            new VariableLocalized("@ma_position", "fr"),
            new VariableLocalized("@mi_ubicación", "es"),
            new VariableLocalized("@minha_localização", "pt"),
            new VariableLocalized("@мое_местоположение", "ru"),
            new VariableLocalized("@私の場所", "ja"),
            new VariableLocalized("@mein_Standort", "de"),
            new VariableLocalized("@mia_posizione", "it"),
            new VariableLocalized("@我的位置", "zh"),
            new VariableLocalized("@मेरा_स्थान", "hi"),
            new VariableLocalized("@η_τοποθεσία_μου", "el")
        })
    );
    
    public static final Variable myAddressInfo = new Variable(
        "@my_address_info",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_address_info", "en"),
            new VariableLocalized("@معلومات_عنواني", "ar"),
            new VariableLocalized("@mes_informations_adresse", "fr"),
            new VariableLocalized("@mi_información_dirección", "es"),
            new VariableLocalized("@minhas_informações_de_endereço", "pt"),
            new VariableLocalized("@моя_информация_об_адресе", "ru"),
            new VariableLocalized("@私の住所情報", "ja"),
            new VariableLocalized("@meine_Adressinformationen", "de"),
            new VariableLocalized("@mie_informazioni_indirizzo", "it"),
            new VariableLocalized("@我的地址信息", "zh"),
            new VariableLocalized("@मेरी_पता_जानकारी", "hi"),
            new VariableLocalized("@οι_πληροφορίες_της_διεύθυνσής_μου", "el")
        })
    );
    
    // Personal Information Variables
    public static final Variable myBio = new Variable(
        "@my_bio",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_bio", "en"),
            new VariableLocalized("@السيرة_الذاتية_الخاصة_بي", "ar"),
            new VariableLocalized("@ma_bio", "fr"),
            new VariableLocalized("@mi_biografía", "es"),
            new VariableLocalized("@minha_bio", "pt"),
            new VariableLocalized("@моя_биография", "ru"),
            new VariableLocalized("@私の経歴", "ja"),
            new VariableLocalized("@meine_Biografie", "de"),
            new VariableLocalized("@mia_biografia", "it"),
            new VariableLocalized("@我的简介", "zh"),
            new VariableLocalized("@मेरी_जीवनी", "hi"),
            new VariableLocalized("@το_βιογραφικό_μου", "el")
        })
    );
    
    /**
     * This is the last variable declared above allVariables, and it has to stay there. Static
     * initializers run in the order they are written, so a variable declared below allVariables
     * would still be null when the list is built, and category, which is built from allVariables,
     * would carry that null too. A new variable must be declared above allVariables and also added
     * to its array, since nothing collects the fields automatically.
     */
    public static final Variable myWebsite = new Variable(
        "@my_website",
        false,
        true,
        CollectionsKt.arrayListOf(new VariableLocalized[]{
            new VariableLocalized("@my_website", "en"),
            new VariableLocalized("@موقعي_الإلكتروني", "ar"),
            new VariableLocalized("@mon_site_web", "fr"),
            new VariableLocalized("@mi_sitio_web", "es"),
            new VariableLocalized("@meu_site", "pt"),
            new VariableLocalized("@мой_вебсайт", "ru"),
            new VariableLocalized("@私のウェブサイト", "ja"),
            new VariableLocalized("@meine_Webseite", "de"),
            new VariableLocalized("@mio_sito_web", "it"),
            new VariableLocalized("@我的网站", "zh"),
            new VariableLocalized("@मेरी_वेबसाइट", "hi"),
            new VariableLocalized("@η_ιστοσελίδα_μου", "el")
        })
    );
    
    /**
     * All profile-related variables
     */
    public static final ArrayList allVariables = CollectionsKt.arrayListOf(new Variable[]{
        myFirstName,
        myLastName,
        myFullName,
        myContactDetails,
        myLocation,
        myAddressInfo,
        myBio,
        myWebsite
    });
    
    /**
     * Profile variables category
     */
    public static final VariableCategory category = new VariableCategory(
        2,
        R.string.variables_category_profile,
        null,
        allVariables
    );
}

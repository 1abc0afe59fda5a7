/*
 * Holds twelve shared, localized display labels as static constants, all built once in the static
 * initializer when the class is first initialized. Each label is a Localize made from a key, a 0
 * and a list of Localized entries, and every list covers the same twelve language codes in the
 * same order: en, ar, fr, es, pt, ru, ja, de, it, zh, hi, el. In the initializer the labels come
 * in pairs: one keyed by a title-case phrase, then one keyed by a snake_case identifier.
 */
package localization;

import kotlin.collections.ArraysKt;

import ai.taldatec.core.model.localize.Localize;
import ai.taldatec.core.model.localize.Localized;

/**
 * Used only for its static fields; it declares no instance members, and being abstract it cannot
 * be instantiated directly.
 */
public abstract class Labels {
    /**
     * Every field is static final and must be assigned exactly once in the static block, so a new
     * field needs its own assignment there or the class will not compile. The blank lines split
     * the declarations into three groups that do not match the order of assignment below.
     */
    public static final Localize chatsContactsEmails,
        profileLinks,
        profileChannelLinks,
        contentLinks,
        postReelLinks,
        phoneNumbers,
        anyPhoneNumber,

        broadcastLists,
        massMessaging,

        directRecipients,
        statusUpdates,
        platformStatus;

    static {
        // Title-case keys such as "Direct Recipients" are identical to their English text. Each
        // array is turned into a List by the Kotlin standard library's ArraysKt.toList, so this
        // Java class depends on that library at runtime. No assignment reads another field, so the
        // assignments can be reordered freely.
        directRecipients = new Localize(
            "Direct Recipients", 0, ArraysKt.toList(new Localized[]{
                new Localized("Direct Recipients", "en"),
                new Localized("المستلمون المباشرون", "ar"),
                new Localized("Destinataires directs", "fr"),
                new Localized("Destinatarios directos", "es"),
                new Localized("Destinatários diretos", "pt"),
                new Localized("Прямые получатели", "ru"),
                new Localized("直接受信者", "ja"),
                new Localized("Direkte Empfänger", "de"),
                new Localized("Destinatari diretti", "it"),
                new Localized("直接收件人", "zh"),
                new Localized("प्रत्यक्ष प्राप्तकर्ता", "hi"),
                new Localized("Άμεσοι παραλήπτες", "el")
            }));
        // Snake_case keys differ from their English text: this one is "chats_contacts_emails", but
        // its "en" entry reads "Existing chats, contacts & emails". Code that looks labels up by
        // key must use the identifier, not the English wording.
        chatsContactsEmails = new Localize(
            "chats_contacts_emails", 0, ArraysKt.toList(new Localized[]{
                new Localized("Existing chats, contacts & emails", "en"),
                new Localized("الدردشات والجهات والبريد الإلكتروني", "ar"),
                new Localized("Chats, contacts et e-mails existants", "fr"),
                new Localized("Chats, contactos y correos existentes", "es"),
                new Localized("Chats, contatos e e-mails existentes", "pt"),
                new Localized("Существующие чаты, контакты и email", "ru"),
                new Localized("既存のチャット、連絡先、メール", "ja"),
                new Localized("Bestehende Chats, Kontakte & E-Mails", "de"),
                new Localized("Chat, contatti ed email esistenti", "it"),
                new Localized("现有聊天、联系人和邮件", "zh"),
                new Localized("मौजूदा चैट, संपर्क और ईमेल", "hi"),
                new Localized("Υπάρχουσες συνομιλίες, επαφές & email", "el")
            }));
        // Title-case label, keyed by its own English text "Status Updates"; it comes first in the
        // pair that ends with platformStatus.
        statusUpdates = new Localize(
            "Status Updates", 0, ArraysKt.toList(new Localized[]{
                new Localized("Status Updates", "en"),
                new Localized("تحديثات الحالة", "ar"),
                new Localized("Mises à jour de statut", "fr"),
                new Localized("Actualizaciones de estado", "es"),
                new Localized("Atualizações de status", "pt"),
                new Localized("Обновления статуса", "ru"),
                new Localized("ステータス更新", "ja"),
                new Localized("Statusaktualisierungen", "de"),
                new Localized("Aggiornamenti di stato", "it"),
                new Localized("状态更新", "zh"),
                new Localized("स्थिति अपडेट", "hi"),
                new Localized("Ενημερώσεις κατάστασης", "el")
            }));
        // Snake_case partner of statusUpdates, keyed "platform_status", with the English text
        // "Platform status features".
        platformStatus = new Localize(
            "platform_status", 0, ArraysKt.toList(new Localized[]{
                new Localized("Platform status features", "en"),
                new Localized("ميزات حالة المنصة", "ar"),
                new Localized("Fonctionnalités de statut de plateforme", "fr"),
                new Localized("Funciones de estado de plataforma", "es"),
                new Localized("Recursos de status da plataforma", "pt"),
                new Localized("Функции статуса платформы", "ru"),
                new Localized("プラットフォームのステータス機能", "ja"),
                new Localized("Plattform-Statusfunktionen", "de"),
                new Localized("Funzionalità di stato della piattaforma", "it"),
                new Localized("平台状态功能", "zh"),
                new Localized("प्लेटफ़ॉर्म स्थिति सुविधाएँ", "hi"),
                new Localized("Λειτουργίες κατάστασης πλατφόρμας", "el")
            }));
        // Keyed by its English text "Broadcast Lists"; the entries keep the same twelve-language
        // order as every other label, so a language added here should be added to all twelve
        // labels to keep them aligned.
        broadcastLists = new Localize(
            "Broadcast Lists", 0, ArraysKt.toList(new Localized[]{
                new Localized("Broadcast Lists", "en"),
                new Localized("قوائم البث", "ar"),
                new Localized("Listes de diffusion", "fr"),
                new Localized("Listas de difusión", "es"),
                new Localized("Listas de transmissão", "pt"),
                new Localized("Списки рассылки", "ru"),
                new Localized("ブロードキャストリスト", "ja"),
                new Localized("Broadcast-Listen", "de"),
                new Localized("Liste di broadcast", "it"),
                new Localized("广播列表", "zh"),
                new Localized("प्रसारण सूचियाँ", "hi"),
                new Localized("Λίστες εκπομπής", "el")
            }));
        // Keyed "mass_messaging", and its "en" entry, "Mass messaging lists", differs from the
        // key; it is the second half of the pair begun by broadcastLists.
        massMessaging = new Localize(
            "mass_messaging", 0, ArraysKt.toList(new Localized[]{
                new Localized("Mass messaging lists", "en"),
                new Localized("قوائم المراسلة الجماعية", "ar"),
                new Localized("Listes de messagerie de masse", "fr"),
                new Localized("Listas de mensajería masiva", "es"),
                new Localized("Listas de mensagens em massa", "pt"),
                new Localized("Списки массовой рассылки", "ru"),
                new Localized("一斉メッセージングリスト", "ja"),
                new Localized("Massen-Nachrichtenlisten", "de"),
                new Localized("Elenchi di messaggistica di massa", "it"),
                new Localized("群发消息列表", "zh"),
                new Localized("सामूहिक मैसेजिंग सूचियाँ", "hi"),
                new Localized("Λίστες μαζικής αποστολής", "el")
            }));
        // Title-case label keyed "Content Links", the first half of the pair completed by
        // postReelLinks.
        contentLinks = new Localize(
            "Content Links", 0, ArraysKt.toList(new Localized[]{
                new Localized("Content Links", "en"),
                new Localized("روابط المحتوى", "ar"),
                new Localized("Liens de contenu", "fr"),
                new Localized("Enlaces de contenido", "es"),
                new Localized("Links de conteúdo", "pt"),
                new Localized("Ссылки на контент", "ru"),
                new Localized("コンテンツリンク", "ja"),
                new Localized("Inhaltslinks", "de"),
                new Localized("Link contenuti", "it"),
                new Localized("内容链接", "zh"),
                new Localized("सामग्री लिंक", "hi"),
                new Localized("Συνδέσμοι περιεχομένου", "el")
            }));
        // Snake_case label keyed "post_reel_links"; its English text is "Links to posts & reels".
        postReelLinks = new Localize(
            "post_reel_links", 0, ArraysKt.toList(new Localized[]{
                new Localized("Links to posts & reels", "en"),
                new Localized("روابط المشاركات والريلز", "ar"),
                new Localized("Liens vers publications et reels", "fr"),
                new Localized("Enlaces a publicaciones y reels", "es"),
                new Localized("Links para posts e reels", "pt"),
                new Localized("Ссылки на публикации и рилы", "ru"),
                new Localized("投稿とリールへのリンク", "ja"),
                new Localized("Links zu Beiträgen & Reels", "de"),
                new Localized("Link a post e reel", "it"),
                new Localized("帖子和短视频链接", "zh"),
                new Localized("पोस्ट और रील के लिंक", "hi"),
                new Localized("Συνδέσμοι για δημοσιεύσεις & ριλ", "el")
            }));
        // Keyed by its English text "Profile Links"; the pair continues with profileChannelLinks.
        profileLinks = new Localize(
            "Profile Links", 0, ArraysKt.toList(new Localized[]{
                new Localized("Profile Links", "en"),
                new Localized("روابط الملفات", "ar"),
                new Localized("Liens de profil", "fr"),
                new Localized("Enlaces de perfil", "es"),
                new Localized("Links de perfil", "pt"),
                new Localized("Ссылки на профили", "ru"),
                new Localized("プロフィールリンク", "ja"),
                new Localized("Profil-Links", "de"),
                new Localized("Link profilo", "it"),
                new Localized("个人资料链接", "zh"),
                new Localized("प्रोफ़ाइल लिंक", "hi"),
                new Localized("Συνδέσμοι προφίλ", "el")
            }));
        // Keyed "profile_channel_links", with the English text "Links to profiles & channels".
        // Like every label it has exactly one entry per language code.
        profileChannelLinks = new Localize(
            "profile_channel_links", 0, ArraysKt.toList(new Localized[]{
                new Localized("Links to profiles & channels", "en"),
                new Localized("روابط الملفات الشخصية والقنوات", "ar"),
                new Localized("Liens vers profils et chaînes", "fr"),
                new Localized("Enlaces a perfiles y canales", "es"),
                new Localized("Links para perfis e canais", "pt"),
                new Localized("Ссылки на профили и каналы", "ru"),
                new Localized("プロフィールとチャンネルへのリンク", "ja"),
                new Localized("Links zu Profilen & Kanälen", "de"),
                new Localized("Link a profili e canali", "it"),
                new Localized("个人资料和频道链接", "zh"),
                new Localized("प्रोफाइल और चैनलों के लिंक", "hi"),
                new Localized("Συνδέσμοι προφίλ & καναλιών", "el")
            }));
        // Keyed "Phone Numbers", the same as its English text, and the first half of the last
        // pair, which ends with anyPhoneNumber.
        phoneNumbers = new Localize(
            "Phone Numbers", 0, ArraysKt.toList(new Localized[]{
                new Localized("Phone Numbers", "en"),
                new Localized("أرقام الهاتف", "ar"),
                new Localized("Numéros de téléphone", "fr"),
                new Localized("Números de teléfono", "es"),
                new Localized("Números de telefone", "pt"),
                new Localized("Телефонные номера", "ru"),
                new Localized("電話番号", "ja"),
                new Localized("Telefonnummern", "de"),
                new Localized("Numeri di telefono", "it"),
                new Localized("电话号码", "zh"),
                new Localized("फ़ोन नंबर", "hi"),
                new Localized("Τηλεφωνικοί αριθμοί", "el")
            }));
        // Keyed "any_phone_number" with the English text "Any phone number". It is the last of the
        // twelve assignments, so by the end of the static block every declared field holds a
        // non-null Localize.
        anyPhoneNumber = new Localize(
            "any_phone_number", 0, ArraysKt.toList(new Localized[]{
                new Localized("Any phone number", "en"),
                new Localized("أي رقم هاتف", "ar"),
                new Localized("N'importe quel numéro", "fr"),
                new Localized("Cualquier número de teléfono", "es"),
                new Localized("Qualquer número de telefone", "pt"),
                new Localized("Любой номер телефона", "ru"),
                new Localized("任意の電話番号", "ja"),
                new Localized("Beliebige Telefonnummer", "de"),
                new Localized("Qualsiasi numero di telefono", "it"),
                new Localized("任意电话号码", "zh"),
                new Localized("कोई भी फोन नंबर", "hi"),
                new Localized("Οποιοσδήποτε τηλεφωνικός αριθμός", "el")
            }));
    }
}

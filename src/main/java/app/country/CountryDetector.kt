/*
 * Works out which Country applies to the user from a fixed in-memory table of countries and a
 * single lookup method. The table is built once, when the object is first accessed, and is never
 * changed afterwards, so callers can read it directly. detectCountry first asks the SettingStore
 * for a saved country and returns it unchanged if there is one. Only when nothing is saved does it
 * read the country code of the current mobile network from the TelephonyManager and look for a
 * case-insensitive match in the table. If neither path finds a country the result is null, and a
 * country found through the network is returned without being written to the store.
 */
package app.country

import ai.taldatec.app.data.cache.store.SettingStore
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils

/**
 * Because this is a Kotlin object there is exactly one instance, which the runtime initialises on
 * first access. It keeps no mutable state, so repeated calls to detectCountry give the same answer
 * as long as the stored setting and the network stay the same.
 */
object CountryDetector {
    /**
     * A read-only list of Country entries, each built from four strings: an English name, a name
     * in a local language or script, a two-letter code and a dialling prefix with a leading plus.
     * Order matters because detectCountry returns the first entry whose isoCode matches, so a
     * repeated code would hide every later entry that has it. Dialling prefixes are not unique:
     * "+1" belongs to both Canada and the United States, and "+7" to both Kazakhstan and Russia,
     * so a prefix alone cannot identify one country.
     */
    val countries = listOf(
        Country("Afghanistan", "افغانستان", "AF", "+93"),
        Country("Albania", "Shqipëria", "AL", "+355"),
        Country("Algeria", "الجزائر", "DZ", "+213"),
        Country("Andorra", "Andorra", "AD", "+376"),
        Country("Angola", "Angola", "AO", "+244"),
        Country("Antigua and Barbuda", "Antigua and Barbuda", "AG", "+1268"),
        Country("Argentina", "Argentina", "AR", "+54"),
        Country("Armenia", "Հայաստան", "AM", "+374"),
        Country("Australia", "Australia", "AU", "+61"),
        Country("Austria", "Österreich", "AT", "+43"),
        Country("Azerbaijan", "Azərbaycan", "AZ", "+994"),
        Country("Bahamas", "The Bahamas", "BS", "+1242"),
        Country("Bahrain", "البحرين", "BH", "+973"),
        Country("Bangladesh", "বাংলাদেশ", "BD", "+880"),
        Country("Barbados", "Barbados", "BB", "+1246"),
        Country("Belarus", "Беларусь", "BY", "+375"),
        Country("Belgium", "België / Belgique / Belgien", "BE", "+32"),
        Country("Belize", "Belize", "BZ", "+501"),
        Country("Benin", "Bénin", "BJ", "+229"),
        Country("Bhutan", "\u0f60\u0f56\u0fb2\u0f74\u0f42\u0f0b\u0f61\u0f74\u0f63\u0f0b", "BT", "+975"),
        Country("Bolivia", "Bolivia", "BO", "+591"),
        Country("Bosnia and Herzegovina", "Bosna i Hercegovina", "BA", "+387"),
        Country("Botswana", "Botswana", "BW", "+267"),
        Country("Brazil", "Brasil", "BR", "+55"),
        Country("Brunei", "Negara Brunei Darussalam", "BN", "+673"),
        Country("Bulgaria", "България", "BG", "+359"),
        Country("Burkina Faso", "Burkina Faso", "BF", "+226"),
        Country("Burundi", "Burundi", "BI", "+257"),
        Country("Côte d'Ivoire", "Côte d'Ivoire", "CI", "+225"),
        Country("Cabo Verde", "Cabo Verde", "CV", "+238"),
        Country("Cambodia", "\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6", "KH", "+855"),
        Country("Cameroon", "Cameroun", "CM", "+237"),
        Country("Canada", "Canada", "CA", "+1"),
        Country("Central African Republic", "République centrafricaine", "CF", "+236"),
        Country("Chad", "Tchad / تشاد", "TD", "+235"),
        Country("Chile", "Chile", "CL", "+56"),
        Country("China", "中国", "CN", "+86"),
        Country("Colombia", "Colombia", "CO", "+57"),
        Country("Comoros", "جزر القمر", "KM", "+269"),
        Country("Costa Rica", "Costa Rica", "CR", "+506"),
        Country("Croatia", "Hrvatska", "HR", "+385"),
        Country("Cuba", "Cuba", "CU", "+53"),
        Country("Cyprus", "Κύπρος / Kıbrıs", "CY", "+357"),
        Country("Czech Republic", "Česká republika", "CZ", "+420"),
        Country("Democratic Republic of the Congo", "République démocratique du Congo", "CD", "+243"),
        Country("Denmark", "Danmark", "DK", "+45"),
        Country("Djibouti", "جيبوتي / Djibouti", "DJ", "+253"),
        Country("Dominica", "Dominica", "DM", "+1767"),
        Country("Dominican Republic", "República Dominicana", "DO", "+1809"),
        Country("Ecuador", "Ecuador", "EC", "+593"),
        Country("Egypt", "مصر", "EG", "+20"),
        Country("El Salvador", "El Salvador", "SV", "+503"),
        Country("Equatorial Guinea", "Guinea Ecuatorial", "GQ", "+240"),
        Country("Eritrea", "ኤርትራ", "ER", "+291"),
        Country("Estonia", "Eesti", "EE", "+372"),
        Country("Eswatini", "eSwatini", "SZ", "+268"),
        Country("Ethiopia", "ኢትዮጵያ", "ET", "+251"),
        Country("Federated States of Micronesia", "Micronesia", "FM", "+691"),
        Country("Fiji", "Fiji", "FJ", "+679"),
        Country("Finland", "Suomi", "FI", "+358"),
        Country("France", "France", "FR", "+33"),
        Country("Gabon", "Gabon", "GA", "+241"),
        Country("Gambia", "Gambia", "GM", "+220"),
        Country("Georgia", "საქართველო", "GE", "+995"),
        Country("Germany", "Deutschland", "DE", "+49"),
        Country("Ghana", "Ghana", "GH", "+233"),
        Country("Greece", "Ελλάδα", "GR", "+30"),
        Country("Grenada", "Grenada", "GD", "+1473"),
        Country("Guatemala", "Guatemala", "GT", "+502"),
        Country("Guinea", "Guinée", "GN", "+224"),
        Country("Guinea-Bissau", "Guiné-Bissau", "GW", "+245"),
        Country("Guyana", "Guyana", "GY", "+592"),
        Country("Haiti", "Haïti / Ayiti", "HT", "+509"),
        Country("Honduras", "Honduras", "HN", "+504"),
        Country("Hungary", "Magyarország", "HU", "+36"),
        Country("Iceland", "Ísland", "IS", "+354"),
        Country("India", "भारत", "IN", "+91"),
        Country("Indonesia", "Indonesia", "ID", "+62"),
        Country("Iran", "\u0627\u06cc\u0631\u0627\u0646", "IR", "+98"),
        Country("Iraq", "العراق", "IQ", "+964"),
        Country("Ireland", "Éire", "IE", "+353"),
        Country("Israel", "ישראל", "IL", "+972"),
        Country("Italy", "Italia", "IT", "+39"),
        Country("Jamaica", "Jamaica", "JM", "+1876"),
        Country("Japan", "日本", "JP", "+81"),
        Country("Jordan", "الأردن", "JO", "+962"),
        Country("Kazakhstan", "Қазақстан", "KZ", "+7"),
        Country("Kenya", "Kenya", "KE", "+254"),
        Country("Kiribati", "Kiribati", "KI", "+686"),
        Country("Kosovo", "Kosovë / Kosovo / Косово", "XK", "+383"),
        Country("Kuwait", "الكويت", "KW", "+965"),
        Country("Kyrgyzstan", "Кыргызстан", "KG", "+996"),
        Country("Laos", "ປະເທດລາວ", "LA", "+856"),
        Country("Latvia", "Latvija", "LV", "+371"),
        Country("Lebanon", "لبنان", "LB", "+961"),
        Country("Lesotho", "Lesotho", "LS", "+266"),
        Country("Liberia", "Liberia", "LR", "+231"),
        Country("Libya", "ليبيا", "LY", "+218"),
        Country("Liechtenstein", "Liechtenstein", "LI", "+423"),
        Country("Lithuania", "Lietuva", "LT", "+370"),
        Country("Luxembourg", "Lëtzebuerg / Luxembourg / Luxemburg", "LU", "+352"),
        Country("Madagascar", "Madagasikara", "MG", "+261"),
        Country("Malawi", "Malawi", "MW", "+265"),
        Country("Malaysia", "Malaysia", "MY", "+60"),
        Country("Maldives", "Maldives", "MV", "+960"),
        Country("Mali", "Mali", "ML", "+223"),
        Country("Malta", "Malta", "MT", "+356"),
        Country("Marshall Islands", "Aolep\u0101n Aor\u014dkin M\u0327aje\u013c", "MH", "+692"),
        Country("Mauritania", "موريتانيا", "MR", "+222"),
        Country("Mauritius", "Mauritius", "MU", "+230"),
        Country("Mexico", "México", "MX", "+52"),
        Country("Moldova", "Moldova", "MD", "+373"),
        Country("Monaco", "Monaco", "MC", "+377"),
        Country("Mongolia", "Монгол Улс", "MN", "+976"),
        Country("Montenegro", "Crna Gora", "ME", "+382"),
        Country("Morocco", "المغرب", "MA", "+212"),
        Country("Mozambique", "Moçambique", "MZ", "+258"),
        Country("Myanmar", "\u1019\u103c\u1014\u103a\u1019\u102c", "MM", "+95"),
        Country("Namibia", "Namibia", "NA", "+264"),
        Country("Nauru", "Nauru", "NR", "+674"),
        Country("Nepal", "नेपाल", "NP", "+977"),
        Country("Netherlands", "Nederland", "NL", "+31"),
        Country("New Zealand", "New Zealand", "NZ", "+64"),
        Country("Nicaragua", "Nicaragua", "NI", "+505"),
        Country("Niger", "Niger", "NE", "+227"),
        Country("Nigeria", "Nigeria", "NG", "+234"),
        Country("North Korea", "조선", "KP", "+850"),
        Country("North Macedonia", "Северна Македонија", "MK", "+389"),
        Country("Norway", "Norge", "NO", "+47"),
        Country("Oman", "\u0639\u064f\u0645\u0627\u0646", "OM", "+968"),
        Country("Pakistan", "\u067e\u0627\u06a9\u0633\u062a\u0627\u0646", "PK", "+92"),
        Country("Palau", "Palau", "PW", "+680"),
        Country("Palestine", "فلسطين", "PS", "+970"),
        Country("Panama", "Panamá", "PA", "+507"),
        Country("Papua New Guinea", "Papua Niugini", "PG", "+675"),
        Country("Paraguay", "Paraguay", "PY", "+595"),
        Country("Peru", "Perú", "PE", "+51"),
        Country("Philippines", "Pilipinas", "PH", "+63"),
        Country("Poland", "Polska", "PL", "+48"),
        Country("Portugal", "Portugal", "PT", "+351"),
        Country("Qatar", "قطر", "QA", "+974"),
        Country("Republic of the Congo", "République du Congo", "CG", "+242"),
        Country("Romania", "România", "RO", "+40"),
        Country("Russia", "Россия", "RU", "+7"),
        Country("Rwanda", "Rwanda", "RW", "+250"),
        Country("St Kitts and Nevis", "Saint Kitts and Nevis", "KN", "+1869"),
        Country("St Lucia", "Saint Lucia", "LC", "+1758"),
        Country("St Vincent and the Grenadines", "Saint Vincent and the Grenadines", "VC", "+1784"),
        Country("Samoa", "Sāmoa", "WS", "+685"),
        Country("San Marino", "San Marino", "SM", "+378"),
        Country("Sao Tome and Principe", "São Tomé e Príncipe", "ST", "+239"),
        Country("Saudi Arabia", "المملكة العربية السعودية", "SA", "+966"),
        Country("Senegal", "Sénégal", "SN", "+221"),
        Country("Serbia", "Srbija", "RS", "+381"),
        Country("Seychelles", "Sesel / Seychelles", "SC", "+248"),
        Country("Sierra Leone", "Sierra Leone", "SL", "+232"),
        Country("Singapore", "Singapore", "SG", "+65"),
        Country("Slovakia", "Slovensko", "SK", "+421"),
        Country("Slovenia", "Slovenija", "SI", "+386"),
        Country("Solomon Islands", "Solomon Islands", "SB", "+677"),
        Country("Somalia", "Soomaaliya / الصومال", "SO", "+252"),
        Country("South Africa", "South Africa", "ZA", "+27"),
        Country("South Korea", "대한민국", "KR", "+82"),
        Country("South Sudan", "South Sudan", "SS", "+211"),
        Country("Spain", "España", "ES", "+34"),
        Country("Sri Lanka", "\u0dc1\u0dca\u200d\u0dbb\u0dd3 \u0dbd\u0d82\u0d9a\u0dcf / \u0b87\u0bb2\u0b99\u0bcd\u0b95\u0bc8", "LK", "+94"),
        Country("Sudan", "السودان", "SD", "+249"),
        Country("Suriname", "Suriname", "SR", "+597"),
        Country("Sweden", "Sverige", "SE", "+46"),
        Country("Switzerland", "Schweiz / Suisse / Svizzera / Svizra", "CH", "+41"),
        Country("Syria", "سوريا", "SY", "+963"),
        Country("Tajikistan", "Тоҷикистон", "TJ", "+992"),
        Country("Tanzania", "Tanzania", "TZ", "+255"),
        Country("Thailand", "ประเทศไทย", "TH", "+66"),
        Country("Timor-Leste", "Timor-Leste", "TL", "+670"),
        Country("Togo", "Togo", "TG", "+228"),
        Country("Tonga", "Tonga", "TO", "+676"),
        Country("Trinidad and Tobago", "Trinidad and Tobago", "TT", "+1868"),
        Country("Tunisia", "تونس", "TN", "+216"),
        Country("Turkey", "Türkiye", "TR", "+90"),
        Country("Turkmenistan", "Türkmenistan", "TM", "+993"),
        Country("Tuvalu", "Tuvalu", "TV", "+688"),
        Country("Uganda", "Uganda", "UG", "+256"),
        Country("Ukraine", "Україна", "UA", "+380"),
        Country("United Arab Emirates", "الإمارات العربية المتحدة", "AE", "+971"),
        Country("United Kingdom", "United Kingdom", "GB", "+44"),
        Country("United States of America", "United States", "US", "+1"),
        Country("Uruguay", "Uruguay", "UY", "+598"),
        Country("Uzbekistan", "O\u02bbzbekiston", "UZ", "+998"),
        Country("Vanuatu", "Vanuatu", "VU", "+678"),
        Country("Vatican City", "Vaticano", "VA", "+379"),
        Country("Venezuela", "Venezuela", "VE", "+58"),
        Country("Vietnam", "Việt Nam", "VN", "+84"),
        Country("Yemen", "اليمن", "YE", "+967"),
        Country("Zambia", "Zambia", "ZM", "+260"),
        Country("Zimbabwe", "Zimbabwe", "ZW", "+263")
    )


    // Prefers the stored user country, else matches the current mobile network's country code
    fun detectCountry(context: Context, settingStore: SettingStore): Country? {
        // A saved country takes priority over anything the device reports. Any non-null value here
        // skips the network lookup entirely and is returned by the else branch exactly as the
        // store gave it.
        val userCountry= settingStore.getUserCountry()
        // Detection from the network happens only when the store returns null.
        if (userCountry == null) {
            // The service is fetched on every call rather than kept in the object, so each call
            // sees whichever network the device is registered on at that moment.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // networkCountryIso gives the country of the network the device is currently
            // registered on, not the country of the SIM card. While roaming abroad it therefore
            // names the visited country, and with no registered network it can be empty.
            val simCountryIso = telephonyManager.networkCountryIso
            // TextUtils.isEmpty returns true for both null and "". In either case the scan is
            // skipped and the method reaches the null return below.
            if (!TextUtils.isEmpty(simCountryIso)) {
                // A linear scan over the whole table on each call; the first matching entry wins
                // and ends the method.
                for (country in countries) {
                    // Android normally reports this code in lower case, for example "de", while
                    // the table stores upper-case codes such as "DE". The ignoreCase comparison is
                    // what lets these two match; a plain equals would find nothing for most
                    // devices.
                    if (simCountryIso.equals(country.isoCode, ignoreCase = true)) {
                        // Returning from inside the loop stops the scan at the first match, so any
                        // later entry with the same code would never be returned.
                        return country
                    }
                }
            }
            // Reached when the network code is null or empty, or when it matches no entry in the
            // table. Callers must handle the null result.
            return null
        } else
            return userCountry
    }
}

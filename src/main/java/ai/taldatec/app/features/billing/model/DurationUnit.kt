/*
 * Lists the three calendar units DAY, MONTH and YEAR, with no behavior.
 */
package ai.taldatec.app.features.billing.model

enum class DurationUnit { DAY, MONTH, YEAR }

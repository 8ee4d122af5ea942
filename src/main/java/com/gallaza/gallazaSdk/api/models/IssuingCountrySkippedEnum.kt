/*
 * A two-valued flag that is internal, so it is usable only within this module.
 */
package com.gallaza.gallazaSdk.api.models

/**
 * Whether the issuing country step was skipped.
 */
internal enum class IssuingCountrySkippedEnum {
    IssuingCountrySkipped,
    IssuingCountryNotSkipped
}

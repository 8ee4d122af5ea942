/*
 * Enumerates session statuses; CloseSdkUserAction is the only value.
 */
package sdk.internal.core.domain.session.models

enum class SessionStatus {
    /** The user asked to close the SDK. */
    CloseSdkUserAction
}

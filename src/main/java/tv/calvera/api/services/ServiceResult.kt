package tv.calvera.api.services

/**
 * A failed connection gives no success, no data and no status; a reply from the server gives its
 * status and its body as data.
 */
class ServiceResult<out T>(val success: Boolean, val data: T?, val status: Int?)

package tv.calvera.api.services

/**
 * The JVM system property calvera.api.url, where set, replaces the base URL.
 */
class Services(baseUrl: String, isStaging: Boolean) {
    /**
     * The property is read once, when Services is built; setting it later does not change this
     * instance.
     */
    val calvera = CalveraService(System.getProperty("calvera.api.url") ?: baseUrl)

    fun setDevice(deviceId: String, deviceName: String) {
        calvera.deviceId = deviceId
        calvera.deviceName = deviceName
    }
}

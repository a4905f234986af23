package state

import com.qb.camera.module.home.model.bean.UserEntity
import javax.crypto.Cipher

/**
 * What the app holds in memory while it runs: the user the server last returned, the privacy consent of this
 * run, the pending update and whether this is a cold start.
 */
object AppState {
    /**
     * Starts null and lives only in memory, so it is gone when the process ends.
     */
    @JvmField
    var user: UserEntity? = null

    @JvmField
    var privacyAgreed: Boolean = false

    @JvmField
    var isCold: Boolean = false

    /**
     * The release found by the last update check; starts null.
     */
    @JvmField
    var updateInfo: app.model.UpdateInfo? = null

    /** The CBC initial vector of a cipher: the seed's bytes cut or padded to the cipher's block size. */
    @JvmStatic
    fun deriveIv(cipher: Cipher, seed: String): ByteArray = seed.toByteArray().copyOf(cipher.blockSize)
}

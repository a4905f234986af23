/*
 * Exposes an UpFetchController from any implementing class.
 */
package app.list.listener

interface UpFetchProvider {
    fun getUpFetch(): UpFetchController
}

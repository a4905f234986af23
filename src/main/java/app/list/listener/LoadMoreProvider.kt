/*
 * Exposes a LoadMoreController from any implementing class.
 */
package app.list.listener

interface LoadMoreProvider {
    fun getLoadMore(): LoadMoreController
}

/*
 * The Alipay and WeChat payers both implement this single entry point, which takes the order text.
 */
package pay

interface PayCallback {
    fun pay(orderInfo: String)
}

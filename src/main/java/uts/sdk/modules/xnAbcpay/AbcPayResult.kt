/*
 * Carries a numeric status code and a message back from the payment call.
 */
package uts.sdk.modules.xnAbcpay

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class AbcPayResult (
    @JsonNotNull
    open var code: Number,
    @JsonNotNull
    open var msg: String
) : UTSObject()

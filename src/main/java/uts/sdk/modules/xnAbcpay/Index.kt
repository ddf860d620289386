/*
 * Asks the bank app to start a pay operation for an order when it is available, returning code 200
 * once requested, else 500.
 */
package uts.sdk.modules.xnAbcpay

import com.example.caller.BankABCCaller

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

val getAbcPay = fun(orderNum: String,appId:String,callbackId:String): AbcPayResult {
	// The default result stands unless the bank app is unavailable.
	var res: AbcPayResult = AbcPayResult(200,"正在唤醒")

	console.log(orderNum)
	
	if(BankABCCaller.isBankABCAvaiable(UTSAndroid.getUniActivity()!!)){
		BankABCCaller.startBankABC(
		UTSAndroid.getUniActivity()!!,//当前界面的activity对象
		appId,
		callbackId,
		//回调ID,
		"pay",
		//操作类型
		orderNum
		//银行交易流水单号
		)
	}else{
		res = AbcPayResult(500,"未具备调起农行掌银")
	}
	
	return res
}
fun getAbcPayByJs(ordernum: String,appid:String,callbackid:String):AbcPayResult{
	return getAbcPay(ordernum,appid,callbackid)
}

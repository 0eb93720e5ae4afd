/*
 * Sends add-store and edit-store requests and reports the outcome through two caller lambdas. Null
 * store fields are sent as empty strings. Each callback class shows a toast, passes the returned
 * StoreModel, or null on failure, to callback, and calls finish from onFinish. callback therefore
 * reports the result, while finish runs on its own when the listener ends.
 */
package app.courier.support

import app.common.shared.AppUtils2
import app.request.RequestManager
import com.solrodor.ferryman.model.delivery.StoreModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.delivery.AddStoreInfoTask
import com.solrodor.ferryman.network.task.kds.delivery.EditStoreInfoTask

/**
 * 门店信息管理API
 */
object StoreInfoRepo {

    fun addStore(store: StoreModel, callback: (StoreModel?) -> Unit, finish: () -> Unit) {
        RequestManager.getInstance().register(
            AddStoreInfoTask(store.storeCode ?: "", store.storeName ?: "", store.storePhone ?: "")
        )
            .subscribe(AddStoreCallback(callback, finish))
    }

    fun editStore(store: StoreModel, callback: (StoreModel?) -> Unit, finish: () -> Unit) {
        RequestManager.getInstance().register(
            EditStoreInfoTask(store.storeCode ?: "", store.storeName ?: "", store.storePhone ?: "")
        )
            .subscribe(EditStoreCallback(callback, finish))
    }

    /**
     * The callback receives null both on failure and when a successful response has no body, so a
     * null result alone does not tell the caller which one happened.
     */
    class AddStoreCallback(
        private val callback: ((StoreModel?) -> Unit)?,
        private val finish: (() -> Unit)?
    ) : DDSFerryOnSubscriberListener<StoreModel>() {

        override fun onResultSuccess(resp: StoreModel?) {
            AppUtils2.showBottomToast("请求成功")
            callback?.invoke(resp)
        }

        /**
         * finish is separate from callback, so a request that succeeds or fails triggers both
         * lambdas, each from its own listener hook.
         */
        override fun onFinish() {
            finish?.invoke()
        }

        /**
         * The superclass handling runs first; then the server message is shown, or a fixed
         * fallback text when it is null, and callback gets null.
         */
        override fun onResultFailure(errno: String?, errmsg: String?) {
            super.onResultFailure(errno, errmsg)
            AppUtils2.showToast(errmsg ?: "请求失败")
            callback?.invoke(null)
        }
    }

    /**
     * Same flow as AddStoreCallback, differing only in the toast texts.
     */
    class EditStoreCallback(
        private val callback: ((StoreModel?) -> Unit)?,
        private val finish: (() -> Unit)?
    ) : DDSFerryOnSubscriberListener<StoreModel>() {

        override fun onResultSuccess(resp: StoreModel?) {
            AppUtils2.showBottomToast("编辑成功")
            callback?.invoke(resp)
        }

        override fun onFinish() {
            finish?.invoke()
        }

        override fun onResultFailure(errno: String?, errmsg: String?) {
            super.onResultFailure(errno, errmsg)
            AppUtils2.showToast(errmsg ?: "编辑失败")
            callback?.invoke(null)
        }
    }
}

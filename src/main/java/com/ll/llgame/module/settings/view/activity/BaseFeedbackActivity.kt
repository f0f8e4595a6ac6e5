/*
 * Collects a feedback report and sends it: a type picked from a grid, the text, a required QQ
 * number, an optional phone number or email, and up to 3 pictures. Subclasses fill feedbackTypes
 * in initContent, which runs before the views are built. Pressing send validates the form; any
 * pictures are uploaded through UploadHelper first, and FeedbackApi then posts the returned URLs
 * with the text. uploadPicPathList, remainingPicCount and the views in the picture row are kept in
 * step with each other. Drafts are kept in prefs, so a failed send can be resumed the next time
 * the screen opens.
 */
package com.ll.llgame.module.settings.view.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.proto.BaseApi
import com.app.proto.FileProto
import com.app.proto.FileUpload
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestResult
import com.protocol.message.request.RequestCallbackWrapper
import com.veltevio.statistics.core.StatisticsManager
import com.ll.llgame.R
import com.ll.llgame.databinding.ActivityFeedbackBinding
import com.ll.llgame.databinding.ItemFeedBackTypeBinding
import com.ll.llgame.model.PermissionManager
import com.ll.llgame.model.PermissionReporter
import com.ll.llgame.request.FeedbackApi
import com.ll.llgame.upload.UploadHelper
import com.ll.llgame.view.activity.BaseActivity
import com.ll.llgame.view.activity.PicChooseActivity
import com.ll.llgame.view.dialog.CommonDialog
import com.ll.llgame.view.dialog.DialogHelper
import com.ll.llgame.view.feedback.widget.UploadPicView
import com.proto.model.FeedbackProtos
import com.xxlib.utils.ClockUtils
import com.xxlib.utils.DensityUtils
import com.xxlib.utils.StringUtils
import com.xxlib.utils.ToastUtils
import com.xxlib.utils.log.Logger
import com.xxlib.utils.permission.PermissionCallback
import com.xxlib.utils.permission.PermissionRequestData
import com.xxlib.utils.permission.PermissionUtils
import com.xxlib.utils.prefs.PrefsUtils

/**
 * Subclasses supply the feedback types; the class also acts as the single click listener for the
 * send button, the add-picture button and each picture's close control.
 */
abstract class BaseFeedbackActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFeedbackBinding

    // 带入的游戏名
    private var gameName: String? = null

    /**
     * Created once in initUi. It is re-added as the last child of the picture row whenever fewer
     * than 3 pictures are chosen, and onClick recognizes it by identity.
     */
    private lateinit var uploadPicBtn: ImageView

    // 上传图片后返回的fileObject
    private var uploadPicFileObjects = ArrayList<FileProto.FileObject>()

    // 上传图片的路径
    private var uploadPicPathList = ArrayList<String>()

    // 反馈类型适配器
    private val typeAdapter = TypeAdapter()

    // 可以上传的图片数量
    private var remainingPicCount = 3

    // 联系方式类型
    private var contactType = 0

    // 反馈的类型
    protected val feedbackTypes = ArrayList<FeedbackType>()

    /**
     * initData runs before initUi, so gameName and feedbackTypes are ready before the adapter is
     * attached and first lays out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initUi()
    }

    /**
     * Hook for subclasses to fill feedbackTypes; it is called once, after the intent extras are
     * read.
     */
    protected abstract fun initContent()

    private fun initData() {
        readIntentExtras()
        initContent()
    }

    private fun readIntentExtras() {
        gameName = intent?.getStringExtra("INTENT_KEY_FEEDBACK_GAME_NAME")
    }

    /**
     * Restores the saved draft text, contact and QQ number from prefs. The draft is written when a
     * send fails and removed when a send succeeds.
     */
    private fun initUi() {
        setupTitleBar()
        val recoverContent =
            PrefsUtils.getString("key_feedback_content", "")
        binding.feedbackContent.setText(recoverContent)
        binding.feedbackContent.setSelection(recoverContent.length)
        binding.feedbackContactWay.setText(PrefsUtils.getString("key_feedback_contact", ""))
        binding.feedbackQqNumEdit.setText(PrefsUtils.getString("KEY_FEEDBACK_QQ_NUM", ""))
        binding.feedbackSend.setOnClickListener(this)

        // At first the add-picture button is the row's only child; addUploadPics later rebuilds
        // the row around it.
        uploadPicBtn = ImageView(this).apply {
            setImageResource(R.drawable.pic_imagepicker)
            setOnClickListener(this@BaseFeedbackActivity)
        }
        binding.feedbackUploadPicLayout.addView(uploadPicBtn)

        binding.feedbackTypeRecyclerView.apply {
            // Two types per row; ItemSpaceDecoration adds the vertical gap between rows.
            layoutManager = GridLayoutManager(this@BaseFeedbackActivity, 2)
            adapter = typeAdapter
            addItemDecoration(ItemSpaceDecoration())
        }
    }

    private fun setupTitleBar() {
        binding.feedbackTitleBar.apply {
            midTitle.text = getString(R.string.feedback_suggest)
            // TitleBarListener either hides the soft keyboard or finishes this activity.
            setLeftImgOnClickListener(TitleBarListener(binding.feedbackTitleBar, this@BaseFeedbackActivity))
        }
    }

    /**
     * 添加上传图片
     */
    private fun addUploadPics(list: List<String>) {
        // An empty chooser result leaves the row and the counts unchanged.
        if (list.isEmpty()) return

        // The chooser's result is appended to the earlier picks; remainingPicCount is passed to the
        // chooser so the total stays within 3.
        uploadPicPathList.addAll(list)
        remainingPicCount = 3 - uploadPicPathList.size
        // The row is cleared and rebuilt from scratch: one 83dp square UploadPicView per path in
        // list order, then the add button if there is room.
        binding.feedbackUploadPicLayout.removeAllViews()
        val params = LinearLayout.LayoutParams(
            DensityUtils.dip2px(this, 83.0f),
            DensityUtils.dip2px(this, 83.0f)
        ).apply {
            rightMargin = DensityUtils.dip2px(this@BaseFeedbackActivity, 2.0f)
        }
        // 加入已存图片
        uploadPicPathList.forEach { pic ->
            UploadPicView(this).apply {
                setCloseListener(this@BaseFeedbackActivity)
                setUploadImgUrl(pic)
                binding.feedbackUploadPicLayout.addView(this, params)
            }
        }

        // 图片数量小于限制，加入添加图片按钮
        if (uploadPicPathList.size < 3) {
            // With 3 pictures the button is left out, so no further pictures can be picked until
            // one is removed.
            binding.feedbackUploadPicLayout.addView(uploadPicBtn)
        }
    }


    /**
     * 移除上传图片
     */
    private fun removeUploadPic(view: UploadPicView) {
        val layout = binding.feedbackUploadPicLayout
        // The pictures come before the add button, so a picture's child index equals its position
        // in uploadPicPathList; for example, removing the second picture removes list index 1.
        val picIndex = layout.indexOfChild(view)
        binding.feedbackUploadPicLayout.removeView(view)
        uploadPicPathList.removeAt(picIndex)

        // 图片数量小于限制，加入添加图片按钮
        if (uploadPicPathList.size < 3) {
            // The add button is re-added only if it is not already the last child, so it appears
            // at most once and always at the end.
            val addBtn = binding.feedbackUploadPicLayout.getChildAt(binding.feedbackUploadPicLayout.childCount - 1)
            if (addBtn != uploadPicBtn) {
                binding.feedbackUploadPicLayout.addView(uploadPicBtn)
            }
        }
        remainingPicCount = 3 - uploadPicPathList.size
    }

    /* 发送反馈有关 */
    // 无网络
    private fun onNoNetwork(content: String) {
        hideLoading()
        ToastUtils.show(R.string.gp_game_no_net)
        // Keeps the trimmed content as the draft that initUi restores on the next open.
        PrefsUtils.putString("key_feedback_content", content)
    }

    // 提交失败
    private fun onFeedbackFailed(content: String) {
        hideLoading()
        ToastUtils.show(R.string.gp_game_feedback_failed)
        PrefsUtils.putString("key_feedback_content", content)
    }

    // 提交成功
    private fun onFeedbackSuccess(qqNumber: String, contactWay: String) {
        hideLoading()
        ToastUtils.show(R.string.gp_game_feedback_success)
        // The draft is dropped, while the QQ number and contact are remembered to prefill the next
        // form; the send time is stored under KEY_OF_FEEDBACK_INTERVAL.
        PrefsUtils.remove("key_feedback_content")
        PrefsUtils.putString("KEY_FEEDBACK_QQ_NUM", qqNumber)
        PrefsUtils.putString("key_feedback_contact", contactWay)
        PrefsUtils.putLong(
            "KEY_OF_FEEDBACK_INTERVAL",
            ClockUtils.now()
        )
        finish()
    }

    /**
     * Checks, in this order, that a type is chosen, the content is not blank, the QQ number is
     * present and valid, and any contact is a phone number or email. It stops with a toast at the
     * first failed check, before the loading dialog appears.
     */
    private fun sendFeedback() {
        val type = getSelectedType()
        if (type == null) {
            ToastUtils.show("请选择反馈类型")
            return
        }
        val content = binding.feedbackContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.gp_game_feedback_content_null)
            return
        }

        val qqNumber = binding.feedbackQqNumEdit.text.toString().trim()
        if (TextUtils.isEmpty(qqNumber)) {
            ToastUtils.show("请填写联系QQ")
            return
        }
        if (!StringUtils.isQQNumber(qqNumber)) {
            ToastUtils.show("请填写正确的QQ")
            return
        }

        val contactWay = binding.feedbackContactWay.text.toString().trim()
        // A blank contact is allowed and skips the format check.
        if (!TextUtils.isEmpty(contactWay)) {
            // 1 为手机号，3 为邮箱
            if (StringUtils.isPhoneNumber(contactWay)) {
                contactType = 1
            } else if (StringUtils.isEmail(contactWay)) {
                contactType = 3
            } else {
                ToastUtils.show("请填写正确的手机号/邮箱")
                return
            }
        }
        // From here the loading dialog stays up until a success, failure or no-network path hides
        // it.
        showLoading(
            false,
            getString(R.string.feedback_sending), null
        )
        if (uploadPicPathList.isEmpty()) {
            postFeedback(
                content,
                qqNumber = qqNumber,
                contactWay = contactWay,
                contactType = contactType,
                selectedType = type,
            )
        } else {
            // With pictures, the upload runs first, and the feedback is posted only after an
            // upload result of 0 returns their URLs.
            UploadHelper.uploadPics(
                uploadPicPathList,
                object : RequestCallback {
                    override fun onSuccess(status: RequestResult) {
                        // Missing data and a nonzero result both go through onFailure, which hides
                        // loading and shows the no-network toast.
                        if (status.data == null) {
                            onFailure(status)
                            return
                        }
                        val uploadImageRsp =
                            status.data as FileUpload.UploadResponse
                        if (uploadImageRsp.result == 0) {
                            val imageResult = uploadImageRsp.uploadPicResult
                            // A fresh list on each upload, so URLs from an earlier attempt are not
                            // sent again; each URL becomes a FileObject of type 0.
                            uploadPicFileObjects = ArrayList()
                            imageResult.urlsList.forEach { url ->
                                val fileObject = FileProto.FileObject
                                    .newBuilder()
                                    .setType(0)
                                    .setUrl(url)
                                    .build()
                                uploadPicFileObjects.add(fileObject)
                            }
                            postFeedback(
                                content,
                                qqNumber = qqNumber,
                                contactWay = contactWay,
                                contactType = contactType,
                                selectedType = type,
                            )
                        } else {
                            onFailure(status)
                        }
                    }

                    override fun onFailure(status: RequestResult) {
                        hideLoading()
                        ToastUtils.show(R.string.gp_game_no_net)
                    }

                    override fun onProgress(current: Int, total: Int) {}
                }
            )
        }
    }

    private fun postFeedback(
        content: String,
        contactWay: String,
        qqNumber: String,
        contactType: Int,
        selectedType: FeedbackType
    ) {
        // Appends the game name between # marks when one was passed in; for example, content
        // "crash" with game "abc" becomes "crash#abc#".
        val feedbackContent = if (!TextUtils.isEmpty(gameName)) {
            "$content#$gameName#"
        } else {
            content
        }
        Logger.log("BaseFeedbackActivity", "content:$feedbackContent")
        val request = selectedType.request
        // A false return means the request was not sent, which is reported as no network and keeps
        // the draft as typed, without the game name.
        if (!FeedbackApi.requestFeedback(
                request,
                feedbackContent,
                qqNumber,
                contactWay,
                contactType,
                uploadPicFileObjects,
                RequestCallbackWrapper(object : RequestCallback {
                    // A server result of 0 counts as success; any other result takes the failure
                    // path, which saves the draft.
                    override fun onSuccess(status: RequestResult) {
                        val response =
                            status.data as BaseApi.ApiResponse
                        if (response.result == 0) {
                            onFeedbackSuccess(qqNumber, contactWay)
                        } else {
                            onFailure(status)
                        }
                    }

                    override fun onFailure(status: RequestResult) {
                        // The saved draft is the typed content, without the game name suffix.
                        onFeedbackFailed(content)
                    }

                    override fun onProgress(current: Int, total: Int) {}
                }, this)
            )
        ) {
            onNoNetwork(content)
        }
    }

    /**
     * The chooser opens only once camera and storage permission are held. It may return at most
     * remainingPicCount paths, under request code 1.
     */
    private fun openPicChooser() {
        requestPermissionThen(Runnable {
            val intent = Intent(
                this@BaseFeedbackActivity,
                PicChooseActivity::class.java
            )
            intent.putExtra(
                "maxSelectCountExtraKey",
                remainingPicCount
            )
            startActivityForResult(intent, 1)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored; a result is read from photoPathListExtraKey and appended
        // through addUploadPics.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                if (data!!.hasExtra("photoPathListExtraKey")) {
                    val list =
                        data.getStringArrayListExtra("photoPathListExtraKey")
                    // 添加到上传列表
                    if (list!!.isNotEmpty()) {
                        addUploadPics(list)
                    }
                }
            }
        }
    }

    /**
     * A click whose view is an UploadPicView removes that picture. This check comes before the id
     * and identity checks for the send and add buttons.
     */
    override fun onClick(v: View?) {
        when {
            v is UploadPicView -> {
                removeUploadPic(v)
            }

            v != null && v.id == R.id.feedback_send -> {
                sendFeedback()
            }

            v == uploadPicBtn -> {
                openPicChooser()
            }
        }
    }

    inner class ItemSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Views with no adapter position (-1, such as items being removed) get no offset;
            // every other item gets 15dp of space above it.
            if (parent.getChildAdapterPosition(view) < 0) {
                return
            }
            outRect.set(0, DensityUtils.dip2px(this@BaseFeedbackActivity, 15.0f), 0, 0)
        }

    }

    /**
     * Reads feedbackTypes directly, so any change to that list needs a notify call before the grid
     * shows it.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
            val view =
                layoutInflater.inflate(R.layout.item_feed_back_type, null)
            return TypeViewHolder(view)
        }

        override fun getItemCount(): Int {
            return feedbackTypes.size
        }

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            Logger.log("jdoe", "type:" + feedbackTypes[position].typeName)
            Logger.log("jdoe", "selected:" + feedbackTypes[position].isSelected)
            holder.setTypeText(feedbackTypes[position].typeName)
            holder.setChecked(feedbackTypes[position].isSelected)
        }
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val typeBinding: ItemFeedBackTypeBinding = ItemFeedBackTypeBinding.bind(itemView)

        /**
         * A tap on a cell reports a statistics event, then makes that cell's type the only
         * selected one.
         */
        init {

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    StatisticsManager.getInstance().newEvent().report(2169)
                    // adapterPosition is the position of the tapped item; the full rebind below
                    // clears the old check mark and shows the new one.
                    setSelectedType(adapterPosition)
                    typeAdapter.notifyDataSetChanged()
                }
            })
        }

        fun setTypeText(type: String) {
            typeBinding.tvContent.text = type
        }

        fun setChecked(checked: Boolean) {
            typeBinding.imageCheckbox.isSelected = checked

        }
    }

    /**
     * request is the value postFeedback sends as the feedback type, and typeName is the grid
     * label. As an inner class it needs an activity instance, so subclasses create entries from
     * inside the activity.
     */
    inner class FeedbackType {
        var isSelected = false
        var typeName = ""
        var request: FeedbackProtos.XXFeedBackType? = null
    }

    /**
     * Every flag is cleared before one is set, so exactly one type is selected afterwards;
     * position must be a valid index into feedbackTypes.
     */
    private fun setSelectedType(position: Int) {
        feedbackTypes.forEach {
            it.isSelected = false
        }
        feedbackTypes[position].isSelected = true
    }

    /**
     * Returns the first selected entry, or null when none is selected; sendFeedback treats null as
     * no type chosen.
     */
    private fun getSelectedType(): FeedbackType? {
        feedbackTypes.forEach {
            if (it.isSelected) {
                return it
            }
        }

        return null
    }

    /**
     * Runs onGranted at once when camera and storage are already granted. Otherwise it shows an
     * explanation dialog and asks the system for the permissions only after the user confirms.
     */
    private fun requestPermissionThen(onGranted: Runnable) {
        val request: PermissionRequestData =
            PermissionRequestData()
                .addPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

        val permissionArray: Array<String> = request.requestPermission

        // 0、检查之前是否已获取权限，已获取就跳过
        val refused = PermissionManager.getDeniedPermissions(*permissionArray)
        if (refused.isEmpty()) {
            onGranted.run()
            return
        }

        // 1、准备提示框
        val dialog = CommonDialog().apply {
            singleButton = false
            title = getString(R.string.tips)
            negativeText = getString(R.string.cancel)
            // 自定义提示框的消息内容
            content =
                "未获取相机权限或存储权限，将无法使用上传图片功能。\n如需使用，请在【授权对话框】或【系统授权设置】中允许“相机”权限"
            positiveText = "设置权限"
        }
        dialog.listener = object : CommonDialog.ConfirmDialogListener {
            override fun onConfirm(deletedDialog: Dialog, activity: Context?) {
                deletedDialog.dismiss()
                // 点击后前去申请权限
                PermissionUtils.request(
                    this@BaseFeedbackActivity,
                    request,
                    object :
                        PermissionCallback {
                        override fun onResult(
                            grantedList: Array<String>?,
                            deniedList: Array<String>
                        ) {
                            // Any denial shows the same explanation dialog again, so the user can
                            // retry or cancel.
                            if (deniedList.isEmpty()) {
                                onGranted.run()
                            } else {
                                // 拒绝了也没办法，给权限提示即可
                                DialogHelper.show(this@BaseFeedbackActivity, dialog)
                            }
                            // 访问权限时需要上报
                            PermissionReporter.report(
                                refused,
                                grantedList
                            )
                            // 按页面上报权限结果
                            PermissionManager.reportPageResult(
                                "意见反馈页",
                                refused,
                                grantedList
                            )
                        }
                    })
            }

            override fun onCancel(deletedDialog: Dialog, activity: Context?) {
                deletedDialog.dismiss()
            }
        }

        // 2、显示
        DialogHelper.show(this@BaseFeedbackActivity, dialog)
    }

    companion object
}

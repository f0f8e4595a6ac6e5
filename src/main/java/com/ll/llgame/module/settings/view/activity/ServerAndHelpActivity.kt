/*
 * Shows a help screen: a numbered list of questions fetched from the server, each expanding to its
 * answer, plus entries for feedback and customer service. onCreate binds the layout, wires the
 * views, then starts the first load. The response callback fills the two parallel lists the
 * adapter was built with, then notifies it. The status view is set up before loading and reloads
 * on codes 3 and 4, so a failed or unsent request can be retried. Clicks on the title bar's left
 * image and on the feedback and customer-service entries all go through onClick.
 */
package com.ll.llgame.module.settings.view.activity

import android.os.Bundle
import android.view.View
import com.chad.library.a.a.d.a_2
import com.chad.library.a.a.d.b_2
import com.veltevio.statistics.core.StatisticsManager
import com.game.proto.HelpData
import com.protocol.message.request.RequestResult
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestCallbackWrapper
import com.ll.llgame.R
import com.ll.llgame.b.user.Navigator
import com.ll.llgame.databinding.ActivityServerAndHelpBinding
import com.ll.llgame.net.HelpRequest
import com.ll.llgame.view.activity.BaseActivity
import com.ll.llgame.view.adapter.ServerHelpListAdapter

class ServerAndHelpActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityServerAndHelpBinding

    private lateinit var adapter: ServerHelpListAdapter

    /**
     * Parallel with answerLists: the group at position i shows questionTitles[i], and its children
     * come from answerLists[i]. The adapter is built with these same list instances, so
     * loadHelpData adds to them in place and then calls notifyAdapter instead of building a new
     * adapter.
     */
    private val questionTitles = ArrayList<String>()
    private val answerLists = ArrayList<List<String>>()
    private lateinit var statusView: a_2

    /**
     * Status codes passed to statusView here: 1 while loading, 3 when the request cannot be sent,
     * 4 when it fails, answers a non-zero result or returns no items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityServerAndHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run first, because it sets the lateinit statusView and adapter that
        // loadHelpData and its callback use.
        initViewsAndListeners()
        loadHelpData()
    }

    private fun initViewsAndListeners() {
        initTitleBar()
        initStatusView()
        initExpandableList()

        binding.serverAndHelpFeedback.setOnClickListener(this)
        binding.serverAndHelpCustomServer.setOnClickListener(this)
    }

    private fun initTitleBar() {
        with(binding.serverHelpTitleBar) {
            midTitle.text = getString(R.string.setting_service_and_help)
            setLeftImgOnClickListener(this@ServerAndHelpActivity)
        }
    }

    private fun initStatusView() {
        statusView = a_2()
        statusView.a(binding.activityServerAndHelp, binding.serverAndHelpTitleBar)
        statusView.a(object : b_2.a_2 {
            override fun a(status: Int) {
                if (status == 3 || status == 4) {
                    //加载错误，可能是网络问题，重新加载数据
                    loadHelpData()
                }
            }
        })
    }

    private fun initExpandableList() {
        adapter = ServerHelpListAdapter(this, questionTitles, answerLists)

        // Passing null removes the default expand/collapse arrow from each group row.
        binding.serviceHelpExpListview.setGroupIndicator(null)

        // Returning true consumes the click, so a group with an empty answer list never expands.
        // Every group added by loadHelpData holds one answer, so those groups return false and
        // expand normally.
        binding.serviceHelpExpListview.setOnGroupClickListener { expandableListView, view, position, l ->
            val answerCount = answerLists[position].size
            return@setOnGroupClickListener answerCount == 0
        }

        binding.serviceHelpExpListview.setAdapter(adapter)

        // Expanding and collapsing a group both report the same event id.
        binding.serviceHelpExpListview.setOnGroupExpandListener {
            StatisticsManager.getInstance().newEvent().report(2128)
        }

        binding.serviceHelpExpListview.setOnGroupCollapseListener {
            StatisticsManager.getInstance().newEvent().report(2128)
        }
    }

    //普通请求数据
    private fun loadHelpData() {
        statusView.a(1)

        val req = RequestCallbackWrapper(object : RequestCallback {
            override fun onSuccess(request: RequestResult) {
                val response = request.data as HelpData.HelpProto
                if (response.result == 0) {
                    val data = response.helpListRes
                    if (data.helpListCount > 0) {
                        // Numbering starts at 1: items titled A and B become groups "1、A" and
                        // "2、B", each with one child holding that item's content.
                        var index = 0
                        data.helpListList.forEach {
                            index++
                            questionTitles.add("$index、${it.title}")
                            answerLists.add(listOf(it.content))
                        }

                        notifyAdapter()
                        statusView.a()
                    } else {
                        // A successful reply with an empty list takes the failure path, so the
                        // status view gets code 4 and its listener can trigger a reload.
                        onFailure(request)
                    }
                } else {
                    // Any non-zero result code is handled the same way as a failed request.
                    onFailure(request)
                }
            }

            override fun onFailure(request: RequestResult) {
                statusView.a(4)
            }

            override fun onProgress(current: Int, total: Int) {
            }
        }, this)

        if (!HelpRequest.requestHelpList(req)) {
            statusView.a(3)
        }
    }

    private fun notifyAdapter() {
        // The adapter is notified on the main thread, whichever thread this callback arrives on.
        runOnUiThread {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // left_img is the title bar's left image, which initTitleBar wired to this listener.
            R.id.left_img -> {
                finish()
            }
            R.id.server_and_help_feedback -> {
                StatisticsManager.getInstance().newEvent().put("page", "设置页").report(2126)
                Navigator.jumpToFeedback(this)
            }
            R.id.server_and_help_custom_server -> {
                Navigator.jumpToCustomerService()
                StatisticsManager.getInstance().newEvent().put("page", "设置页").report(2127)
            }
            else -> {

            }
        }
    }
}

/*
 * Provides a project-view pane whose id, title, icon, weight, popup menu and drag-and-drop switch
 * all come from the binding's model, and whose tree shows a ThinClientTreeModel through an
 * asynchronous wrapper. createComponent builds the tree once and attaches keyboard, mouse, popup,
 * speed-search and drag-and-drop handling to it. uiDataSnapshot then exposes the selection and the
 * copy/paste providers to actions. Refreshes go through the tree model: updateFromRoot invalidates
 * all of it, while updatePresentationsFromRoot and refresh walk the async model and refresh only
 * the paths they reach. Selection returns promises that make a node visible before selecting it,
 * and selectCB falls back to the select-in target when that fails.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.ArrayList

import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implementing ProjectViewPaneWithAsyncSelect lets callers get an ActionCallback from selectCB
 * instead of calling the fire-and-forget select.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    override fun getId(): String {
        // Id, weight and title are read from binding.model on every call, so they always reflect
        // the model's current values rather than a copy taken at construction.
        return binding.model.id
    }

    override fun getWeight(): Int {
        return binding.model.weight
    }

    override fun getTitle(): String {
        return binding.model.name
    }

    override fun getIcon(): Icon {
        // When the model carries no icon, the pane shows the standard project tool window icon
        // instead.
        return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
    }

    @Suppress("OVERRIDE_DEPRECATION", "UnstableApiUsage")
    override fun supportsManualOrder(): Boolean {
        return false
    }

    override fun supportsAbbreviatePackageNames(): Boolean {
        return false
    }

    override fun supportsCompactDirectories(): Boolean {
        return false
    }

    override fun supportsFlattenModules(): Boolean {
        return false
    }

    override fun supportsHideEmptyMiddlePackages(): Boolean {
        return false
    }

    override fun supportsShowExcludedFiles(): Boolean {
        return false
    }

    override fun supportsShowLibraryContents(): Boolean {
        return false
    }

    override fun supportsShowModules(): Boolean {
        return false
    }

    override fun supportsFoldersAlwaysOnTop(): Boolean {
        return false
    }

    override fun supportsSortByType(): Boolean {
        return false
    }

    override fun supportsSortByTime(): Boolean {
        return false
    }

    /**
     * The async model wraps myTreeModel. The tree sees only the async model, while refreshes and
     * invalidation go to myTreeModel underneath. Passing this as the parent Disposable ties the
     * async model's lifetime to the pane.
     */
    private val myTreeModel = ThinClientTreeModel(binding)
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

    /**
     * Exposes the unwrapped model, not the async wrapper the tree is built on.
     */
    @Suppress("WeakerAccess")
    val model: ThinClientTreeModel
        get() = myTreeModel

    /**
     * Created on the first createComponent call and reused after that, so the pane hands out the
     * same scroll pane every time.
     */
    private var myPanel: JComponent? = null

    /**
     * One shared instance, created with the pane. createSelectInTarget returns it, and selectCB
     * uses it as its file-based fallback.
     */
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)
    /**
     * Holds the tree once createComponent has built and wired it, and null again after dispose, so
     * observers can follow the tree's lifetime.
     */
    val treeProperty = Property<JTree?>(null)

    override fun createComponent(): JComponent {
        // The tree and all of its listeners are set up only on the first call. Later calls skip
        // this block, so no handler is installed twice.
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            // The tree's name is the pane id followed by a fixed suffix read from the string
            // table.
            myTree.setName(id + decodeString(-2064483570 - -22480, -2064483570 - -17118, 27472675304303L.toInt()))
            myTree.isRootVisible = false
            myTree.showsRootHandles = true
            TreeUtil.installActions(myTree)
            ToolTipManager.sharedInstance().registerComponent(myTree)
            // Captured as a local so the listener below works on a fixed reference instead of
            // re-reading the inherited field.
            val tree = myTree
            // Double clicks on a node are reported as handled
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    // No action is taken here. Only the return value matters: a double click
                    // outside any row is left unhandled for other listeners.
                    return tree.getPathForLocation(event.x, event.y) != null
                }
            }.installOn(myTree)
            // The Escape and Enter shortcuts are registered on this tree before drag-and-drop and
            // speed search are installed.
            initTreeHandlers()
            enableDnD()
            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree!!)
            // Published only after the tree is fully wired, so observers never see a
            // half-configured tree.
            treeProperty.set(myTree)
            myTree.addMouseListener(object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    // Any mouse press on the tree moves keyboard focus to it, so the shortcuts
                    // registered on the tree take effect right after a click.
                    e.component.requestFocusInWindow()
                }
            })
            myTree!!.addTreeSelectionListener(RestoreSelectionListener())
            // The context menu is built from the model's popup action group. The second argument
            // is a place string read from the string table.
            PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup, decodeString(-2064483570 - -22475, 2064483570 - 11534, 27472675304303L.toInt()))
        }
        // On later calls the existing scroll pane is kept and only its look and feel is
        // re-applied, so the returned component stays the same object.
        if (myPanel == null) {
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            SwingUtilities.updateComponentTreeUI(myPanel)
        }
        return myPanel!!
    }

    override fun dispose() {
        // Observers are told the tree is gone before the base class disposes the pane; the async
        // model is disposed along with it because the pane is its parent.
        treeProperty.set(null)
        super.dispose()
    }

    private fun initTreeHandlers() {
        // Escape is enabled only while ThinClientCopyPasteProvider.cutMarker has entries. It
        // clears them and invalidates the whole model so the nodes are drawn again without the cut
        // state.
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

        // Enter is enabled only when getNavigatableIDs returns at least one id for the event. It
        // passes all of them to binding.navigate in one call.
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                binding.navigate(getNavigatableIDs(e), true)
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
    }

    @Suppress("NAME_SHADOWING")
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
        // Read into locals once so the SELECTED_ITEM and SELECTED_ITEMS keys below share a single
        // snapshot of the selection.
        val selectedNodes = selectedNodes
        val selectedVirtualFiles = selectedVirtualFiles
        // Set to a node only when exactly one node is selected; with none or several it is null.
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
        sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
        // An empty file array is replaced by null, so actions see no VIRTUAL_FILE_ARRAY at all
        // rather than an empty one.
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }
        // This right-split provider always reports that it can open, and it hands the event's
        // navigatable ids to binding.navigate with an extra true argument.
        sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
            override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
                return true
            }

            override fun openInRightSplit(e: AnActionEvent): Boolean {
                binding.navigate(getNavigatableIDs(e), true, true)
                return true
            }
        }
    }

    override fun enableDnD() {
        // Drag-and-drop is never set up in a headless environment or when the model disables it.
        // Even when both allow it, it also needs a registry flag whose key is read from the string
        // table.
        if (application.isHeadlessEnvironment) {
            return
        }
        if (!binding.model.dndEnabled) return

        if (Registry.`is`(decodeString(1885310880 - (-4249).toChar().code, -1885310880 - -(-6330).toChar().code, 106062332100997L.toInt()))) {
            // The source and the target are both registered on this same tree, so drags can start
            // and end inside the pane.
            myTree!!.setDragEnabled(true)

            val target: DnDTarget = ThinClientDnDTarget(this)
            val source: DnDSource = ThinClientDnDSource(this)
            val dndManager: DnDManager = DnDManager.getInstance()
            dndManager.registerSource(source, myTree)
            dndManager.registerTarget(target, myTree)
        }
    }

    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
        // Returns the shared instance rather than a new target on each call.
        return selectInTarget
    }

    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        // restoreExpandedPaths is ignored; every call does the same invalidation as the overload
        // below.
        return updateFromRoot()
    }

    fun updateFromRoot(): ActionCallback {
        // Rejected when createComponent has not run yet. Otherwise the model is invalidated and
        // DONE is returned at once, without waiting for the tree to reload.
        if (myTree == null) return ActionCallback.REJECTED
        myTreeModel.invalidate()
        return ActionCallback.DONE
    }

    fun updatePresentationsFromRoot() {
        if (myTree == null) return
        // The visitor answers CONTINUE for every path, and allowLoading is false. So the walk
        // collects only the paths already loaded, and then refreshes all of them with structure
        // set to false.
        myTreeModel.runOrInvokeLater {
            val list = ArrayList<TreePath>()
            myAsyncTreeModel.accept({ path: TreePath ->
                list.add(path)
                TreeVisitor.Action.CONTINUE
            }, false)
                .onSuccess { myTreeModel.refresh(list, false) }
        }
    }

    /**
     * accept completes with the path the visitor stopped at. Only that one path is refreshed, with
     * the structure flag passed through. Nothing is refreshed when the result is null.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel.accept(visitor, allowLoading)
                .onSuccess { path: TreePath? ->
                    if (path != null) myTreeModel.refresh(listOf(path), structure)
                }
        }
    }

    /**
     * Delegates to selectCB and drops the returned callback.
     */
    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * Fills in the callback from the id-based search; success marks it done even if the resolved
     * path is null.
     */
    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val callback = ActionCallback()
        val node = element as? ThinClientProjectViewNode
        val promise: Promise<TreePath?> =
            if (node != null && node.id != null) select(node.id, requestFocus) else Promises.cancelledPromise()
        promise
            .onSuccess { callback.setDone() }
            .onError {
                // Once the id search fails, a non-null file gives the select-in target a second
                // try, and that try alone decides whether the callback is done or rejected.
                // Without a file the callback is rejected at once.
                if (file != null) {
                    selectInTarget.selectIn(myProject, file, requestFocus)
                        .onSuccess { callback.setDone() }
                        .onError { callback.setRejected() }
                } else {
                    callback.setRejected()
                }
            }
        return callback
    }

    fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
        // The visitor looks for the node with this id, using binding.model to find its way through
        // the tree.
        val visitor = ThinClientTreeVisitor(binding.model, id)

        // The debug message is built from string-table fragments, id and requestFocus, and only
        // when debug logging is enabled.
        if (LOG.isDebugEnabled) {
            LOG.debug(
                decodeString(1067171940 + (-22216).toChar().code, 1067171940 + (-17928).toChar().code, 41793259554876L.toInt()) + id +
                    decodeString(1067171940 + (-22215).toChar().code, 1067171940 + 16338, 41793259554876L.toInt()) + requestFocus,
                null
            )
        }

        return select(visitor, requestFocus)
    }

    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
        // promiseMakeVisible expands the tree as far as the visitor leads. onSuccess returns the
        // same promise, so callers receive the path found. When that path is non-null it is
        // selected, and the tree gets focus if requestFocus is set.
        val promise: Promise<TreePath?> = TreeUtil.promiseMakeVisible(getTree(), visitor)
        return promise.onSuccess { path ->
            if (path != null) {
                val tree = getTree()
                TreeUtil.selectPath(tree, path)
                if (requestFocus) {
                    tree.requestFocus()
                }
            }
        }
    }

    /**
     * The base pane's getSelectedNodes restricted to AbstractTreeNode, copied into a new array on
     * each read.
     */
    private val selectedNodes: Array<AbstractTreeNode<*>>
        get() {
            val selectedNodes: MutableList<AbstractTreeNode<*>> =
                getSelectedNodes(AbstractTreeNode::class.java)
            return selectedNodes.toTypedArray<AbstractTreeNode<*>>()
        }

    /**
     * Only ThinClientProjectViewNode entries with a non-null virtualFile contribute. The result
     * can therefore be shorter than the selection, or empty, and keeps selection order.
     */
    private val selectedVirtualFiles: Array<VirtualFile>
        get() {
            val nodes: Array<AbstractTreeNode<*>> = selectedNodes
            val files: MutableList<VirtualFile> = ArrayList<VirtualFile>()
            nodes.forEach { node ->
                if (node is ThinClientProjectViewNode) {
                    node.virtualFile?.let { files.add(it) }
                }
            }
            return files.toTypedArray<VirtualFile>()
        }

    companion object {
        /**
         * Both arrays have 25 slots. encodedStrings is filled once in init, and decodedStrings
         * caches each slot the first time decodeString decodes it.
         */
        private val encodedStrings: Array<String?>

        private val decodedStrings: Array<String?>

        // Builds the table of encoded strings from its packed chunks
        init {
            // Runs over two data passes, each cut into chunks. The char that follows a chunk gives
            // the next chunk's length, and each chunk becomes one table entry, so the 25-slot
            // array bounds the total number of chunks.
            val strings = arrayOfNulls<String>(25)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 7
            var position = -1
            var key = 66
            var lastChunk = false
            while (true) {
                // position starts at -1 and is incremented before each read, so the first chunk
                // starts at index 0 and every later read skips the length char in front of it.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    val mask = when (index % 7) {
                        0 -> 109
                        1 -> 116
                        2 -> 118
                        3 -> 58
                        4 -> 47
                        5 -> 24
                        else -> 92
                    }
                    // Each char is XORed with the pass key combined with one of seven masks,
                    // chosen by the char's index modulo 7, so the mask cycle restarts for every
                    // chunk.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // lastChunk marks the second pass. When that pass runs out of data the loop ends;
                // the first time, the pass is reset with a new chunk length and key.
                if (lastChunk) break
                data = ""
                dataLength = data.length
                chunkLength = 4
                position = -1
                key = 115
                lastChunk = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(25)
        }

        // Decodes one entry of the string table and caches the result
        private fun decodeString(id: Int, salt: Int, seed: Int): String {
            // The slot is id XOR seed XOR a constant, kept to its low 16 bits. It must fall within
            // 0 to 24, or the array access throws.
            val slot = (id xor seed xor -24142) and 65535
            // Each slot is decoded at most once and every later call reads the cache. The cached
            // slot is written without any locking.
            if (decodedStrings[slot] == null) {
                val charArray = encodedStrings[slot]!!.toCharArray()

                // The low byte of the entry's first char picks a shift from a fixed 256-case
                // table.
                val shift = when (charArray[0].code and 0xFF) {
                    0 -> 49
                    1 -> 136
                    2 -> 239
                    3 -> 56
                    4 -> 122
                    5 -> 55
                    6 -> 132
                    7 -> 188
                    8 -> 22
                    9 -> 134
                    10 -> 128
                    11 -> 90
                    12 -> 159
                    13 -> 18
                    14 -> 209
                    15 -> 98
                    16 -> 206
                    17 -> 104
                    18 -> 212
                    19 -> 247
                    20 -> 46
                    21 -> 229
                    22 -> 202
                    23 -> 195
                    24 -> 6
                    25 -> 1
                    26 -> 125
                    27 -> 161
                    28 -> 175
                    29 -> 130
                    30 -> 196
                    31 -> 0
                    32 -> 27
                    33 -> 140
                    34 -> 4
                    35 -> 131
                    36 -> 11
                    37 -> 68
                    38 -> 253
                    39 -> 116
                    40 -> 40
                    41 -> 241
                    42 -> 189
                    43 -> 153
                    44 -> 149
                    45 -> 9
                    46 -> 144
                    47 -> 160
                    48 -> 151
                    49 -> 162
                    50 -> 30
                    51 -> 3
                    52 -> 185
                    53 -> 231
                    54 -> 7
                    55 -> 91
                    56 -> 180
                    57 -> 5
                    58 -> 41
                    59 -> 171
                    60 -> 82
                    61 -> 167
                    62 -> 133
                    63 -> 227
                    64 -> 109
                    65 -> 34
                    66 -> 115
                    67 -> 138
                    68 -> 236
                    69 -> 156
                    70 -> 38
                    71 -> 250
                    72 -> 31
                    73 -> 181
                    74 -> 85
                    75 -> 121
                    76 -> 14
                    77 -> 43
                    78 -> 243
                    79 -> 16
                    80 -> 89
                    81 -> 126
                    82 -> 50
                    83 -> 145
                    84 -> 110
                    85 -> 120
                    86 -> 150
                    87 -> 87
                    88 -> 192
                    89 -> 123
                    90 -> 93
                    91 -> 83
                    92 -> 176
                    93 -> 143
                    94 -> 37
                    95 -> 213
                    96 -> 66
                    97 -> 240
                    98 -> 102
                    99 -> 168
                    100 -> 8
                    101 -> 251
                    102 -> 135
                    103 -> 124
                    104 -> 119
                    105 -> 114
                    106 -> 15
                    107 -> 73
                    108 -> 12
                    109 -> 226
                    110 -> 233
                    111 -> 245
                    112 -> 163
                    113 -> 147
                    114 -> 67
                    115 -> 100
                    116 -> 25
                    117 -> 252
                    118 -> 105
                    119 -> 60
                    120 -> 166
                    121 -> 28
                    122 -> 33
                    123 -> 24
                    124 -> 225
                    125 -> 53
                    126 -> 248
                    127 -> 10
                    128 -> 203
                    129 -> 232
                    130 -> 111
                    131 -> 137
                    132 -> 223
                    133 -> 108
                    134 -> 237
                    135 -> 238
                    136 -> 182
                    137 -> 242
                    138 -> 81
                    139 -> 64
                    140 -> 97
                    141 -> 127
                    142 -> 32
                    143 -> 194
                    144 -> 44
                    145 -> 211
                    146 -> 42
                    147 -> 69
                    148 -> 61
                    149 -> 19
                    150 -> 65
                    151 -> 216
                    152 -> 165
                    153 -> 54
                    154 -> 51
                    155 -> 101
                    156 -> 79
                    157 -> 217
                    158 -> 198
                    159 -> 169
                    160 -> 80
                    161 -> 107
                    162 -> 48
                    163 -> 157
                    164 -> 204
                    165 -> 152
                    166 -> 174
                    167 -> 13
                    168 -> 95
                    169 -> 35
                    170 -> 23
                    171 -> 59
                    172 -> 75
                    173 -> 218
                    174 -> 228
                    175 -> 221
                    176 -> 62
                    177 -> 70
                    178 -> 199
                    179 -> 244
                    180 -> 208
                    181 -> 190
                    182 -> 197
                    183 -> 58
                    184 -> 177
                    185 -> 71
                    186 -> 201
                    187 -> 220
                    188 -> 230
                    189 -> 172
                    190 -> 112
                    191 -> 178
                    192 -> 17
                    193 -> 118
                    194 -> 117
                    195 -> 141
                    196 -> 191
                    197 -> 94
                    198 -> 76
                    199 -> 20
                    200 -> 77
                    201 -> 158
                    202 -> 193
                    203 -> 36
                    204 -> 106
                    205 -> 200
                    206 -> 74
                    207 -> 254
                    208 -> 184
                    209 -> 249
                    210 -> 113
                    211 -> 57
                    212 -> 47
                    213 -> 78
                    214 -> 63
                    215 -> 154
                    216 -> 129
                    217 -> 92
                    218 -> 246
                    219 -> 207
                    220 -> 84
                    221 -> 155
                    222 -> 179
                    223 -> 210
                    224 -> 86
                    225 -> 72
                    226 -> 96
                    227 -> 186
                    228 -> 45
                    229 -> 219
                    230 -> 2
                    231 -> 88
                    232 -> 164
                    233 -> 26
                    234 -> 21
                    235 -> 173
                    236 -> 170
                    237 -> 215
                    238 -> 139
                    239 -> 103
                    240 -> 222
                    241 -> 146
                    242 -> 52
                    243 -> 224
                    244 -> 148
                    245 -> 255
                    246 -> 234
                    247 -> 29
                    248 -> 39
                    249 -> 205
                    250 -> 187
                    251 -> 99
                    252 -> 183
                    253 -> 214
                    254 -> 235
                    else -> 142
                }
                // salt XOR seed supplies two key bytes: the low byte for even positions and the
                // next byte for odd positions, each lowered by shift modulo 256. For example, a
                // low byte of 10 with a shift of 22 gives 10 - 22 = -12, and adding 256 gives 244.
                val mixed = salt xor seed
                var evenKey = (mixed and 255) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 65535) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                var index = 0
                // After each char is XORed with its lane's key, that key is rotated right by 3
                // within 8 bits and XORed with the decoded char. Every char therefore depends on
                // the earlier chars in its lane, so decoding has to run front to back.
                while (index < charArray.size) {
                    if (index % 2 == 0) {
                        charArray[index] = (charArray[index].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[index].code) and 255
                    } else {
                        charArray[index] = (charArray[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[index].code) and 255
                    }
                    index++
                }
                // Interned and stored in the cache, so repeated lookups return the same String
                // instance.
                decodedStrings[slot] = String(charArray).intern()
            }
            return decodedStrings[slot]!!
        }

    }
}

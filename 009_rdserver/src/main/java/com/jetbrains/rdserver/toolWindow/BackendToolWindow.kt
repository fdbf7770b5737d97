/*
 * Implements a server-side ToolWindowEx that reads its visibility, anchor, stripe title, side mode
 * and close policy from a BeToolWindow model, and passes show, hide, activate and remove requests
 * to BackendServerToolWindowManager under the session's client id. Setup is lazy and split in two
 * steps, init() and createContentIfNeeded(). Each step runs at most once, and only while
 * BackendToolWindowHost reports action timestamps. Many setters do nothing, and type, content UI
 * type and auto-hide return fixed values. Callbacks given to show, hide and setAvailable are
 * queued to run later on the application rather than run inline.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

/**
 * When toolWindowFactory is null, init and content creation only set their flags. The lifetime
 * supplies the coroutine scope in which the factory's manage call runs.
 */
class BackendToolWindow(private val _id: String,
                        val session: ClientProjectSession,
                        private val _model: BeToolWindow,
                        internal val toolWindowFactory: ToolWindowFactory?,
                        private val lifetime: Lifetime) : ToolWindowEx {
  /**
   * Owns _contentManager through the registration in the init block. isDisposed reports on it, and
   * the manage coroutine is cancelled when it is disposed.
   */
  private val _disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)
  private var _available = true
  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null
  /**
   * _initialized and _contentCreated change only when checkHost() is true.
   * getContentManagerIfCreated relies on _contentCreated to decide whether content exists yet.
   */
  private var _initialized = false
  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null

  init {
    Disposer.register(_disposable, _contentManager)
    // Runs after the field initializers above, so _contentManager already exists and its component
    // can be wrapped by the header decorator.
    _decorator.add(component)
  }

  fun getToolWindowManager(): BackendServerToolWindowManager =
    ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  /**
   * The flag is set before the factory null check, so a window without a factory still counts as
   * initialized. Availability comes from shouldBeAvailable before factory.init runs. The manage
   * coroutine carries the client id as a context element, because the surrounding withClientId
   * block does not reach inside the launched coroutine.
   */
  internal fun init() {
    if (checkHost() && !_initialized) {
      _initialized = true
    }
    else return

    if (this.toolWindowFactory == null)
      return

    ClientId.withClientId(session.clientId) {
      this.setAvailable(this.toolWindowFactory.shouldBeAvailable(this.project))

      this.toolWindowFactory.init(this)
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        toolWindowFactory.manage(this@BackendToolWindow, getToolWindowManager())
      }.cancelOnDispose(this.disposable)
    }
  }

  /**
   * Asks the factory to build the content at most once, under the session's client id. Outside a
   * host context it returns without setting the flag, so a later call made inside the host can
   * still create the content.
   */
  internal fun createContentIfNeeded() {
    if (checkHost() && !_contentCreated) {
      _contentCreated = true
    }
    else return

    if (this.toolWindowFactory == null)
      return

    ClientId.withClientId(session.clientId) {
      this.toolWindowFactory.createToolWindowContent(this.project, this)
    }
  }

  override fun getId(): String = _id
  override fun getDisposable(): Disposable = _disposable
  override fun getProject(): Project = session.project
  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component
  /**
   * Any caller that reaches the manager through this getter, such as getEmptyText or getTitle, may
   * trigger the factory's createToolWindowContent.
   */
  override fun getContentManager(): ContentManager = run<ContentManager> {
    createContentIfNeeded()
    return _contentManager
  }

  /**
   * For example, with checkHost() false the manager is returned; with checkHost() true and no
   * content created yet, the result is null.
   */
  override fun getContentManagerIfCreated(): ContentManager? =
    when {
      !checkHost() || _contentCreated -> _contentManager
      else -> null
    }

  override fun getDecorator(): InternalDecorator = _decorator as InternalDecorator
  override fun getDecoration() = ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

  override fun getEmptyText(): StatusText? {
    // Goes through the contentManager getter, so asking for the empty text can force content
    // creation.
    return (contentManager.component as ComponentWithEmptyText).emptyText
  }

  override fun getAnchor(): ToolWindowAnchor = toIdeaAnchor(_model.position)
  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) { }

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool
  override fun setSplitMode(split: Boolean, runnable: Runnable?) { }

  override fun getReady(requestor: Any): ActionCallback {
    return ActionCallback.DONE
  }

  /**
   * A state with no value is treated as Hidden, so a fresh model reads as not visible.
   */
  override fun isVisible(): Boolean =
    (_model.state.valueOrDefault(BeToolWindowState.Hidden)) != BeToolWindowState.Hidden

  /**
   * Outside the host the result is just visibility. Inside the host a visible window also has to
   * be the manager's active tool window.
   */
  override fun isActive(): Boolean {
    val visible = isVisible()
    return when {
      !checkHost() -> visible
      visible -> {
        ClientId.withClientId(session.clientId) { getToolWindowManager().isActiveToolWindow(this.id) }
      }
      else -> false
    }
  }

  /**
   * The forced flag is ignored; only the runnable and autoFocusContents are passed on.
   */
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    ClientId.withClientId(session.clientId) { (getToolWindowManager() as ToolWindowManagerImpl).activateToolWindow(this.id, runnable, autoFocusContents) }
  }

  /**
   * The runnable is queued after the show request and does not wait for the window to appear.
   */
  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) { getToolWindowManager().showToolWindow(this.id) }
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) { getToolWindowManager().hideToolWindow(this.id, false) }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) { getToolWindowManager().unregisterToolWindow(this.id) }
  }

  override fun isAutoHide(): Boolean = false
  override fun setAutoHide(value: Boolean) { }

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) { }
  override fun getInternalType(): ToolWindowType {
    return ToolWindowType.DOCKED
  }

  override fun getIcon(): Icon? = _icon
  /**
   * Inside the host, setting the same icon returns early and keeps the cached model. Any other
   * call drops the cached model so getIconModel rebuilds it. Outside the host the icon itself is
   * not stored.
   */
  override fun setIcon(icon: Icon) {
    if (checkHost()) {
      if (icon == _icon) return
      _icon = icon
    }

    _iconModel = null
  }

  /**
   * Outside the host this returns the cached model as it is, possibly null. Inside the host it
   * converts _icon once and caches the result until setIcon clears it.
   */
  fun getIconModel(): IconModel? {
    if (checkHost()) {
    }
    else return _iconModel

    if (_iconModel == null && _icon != null) {
      _iconModel = _icon?.toModel()
    }

    return _iconModel
  }

  override fun getTitle(): String? =
    if (checkHost()) {
      // Uses the contentManager getter, so reading the title can create the content.
      contentManager.selectedContent?.displayName
    } else null

  override fun setTitle(title: String?) { }

  override fun getStripeTitle(): String = _model.title.text.value

  /**
   * The supplier reads stripeTitle on every call, so it follows later changes to the model's
   * title.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier {stripeTitle}

  override fun setStripeTitle(title: String) {
  }

  override fun setStripeTitleProvider(title: Supplier<String>) {
  }


  override fun isAvailable(): Boolean = _available

  override fun setAvailable(available: Boolean) {
    setAvailable(available, null)
  }

  /**
   * The state changes only inside the host and only when the value differs. Making the window
   * unavailable also hides it. postUpdate is queued in every case.
   */
  override fun setAvailable(available: Boolean, postUpdate: Runnable?) {
    if (checkHost() && _available != available) {
      _available = available

      if (!available) {
        getToolWindowManager().hideToolWindow(id, false)
      }
    }

    callLater(postUpdate)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) { }
  override fun setDefaultContentUiType(type: ToolWindowContentUiType) { }
  override fun getContentUiType(): ToolWindowContentUiType {
    return ToolWindowContentUiType.TABBED
  }

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    this._contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) { }
  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) { }
  /**
   * If the host has no matching tool window, this falls back to showing the stripe button.
   */
  override fun isShowStripeButton(): Boolean {
    return when {
      !checkHost() -> true
      else -> getToolWindowManager().getHostToolWindow(id)?.isShowStripeButton ?: true
    }
  }

  override fun setShowStripeButton(show: Boolean) { }
  override fun showContentPopup(inputEvent: InputEvent) { }

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) { }
  override fun stretchHeight(value: Int) { }
  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  internal val westActionGroup = DefaultActionGroup()
  /**
   * The tab actions replace the earlier group contents rather than being appended.
   */
  override fun setTabActions(vararg actions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: MutableList<AnAction>) { }

  /**
   * A null runnable is skipped; otherwise it runs later through invokeLater, never synchronously.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null)
      ApplicationManager.getApplication().invokeLater(runnable)
  }

  /**
   * Treated as being inside a host context whenever action timestamps are present. Every guarded
   * branch in this class depends on this check.
   */
  private fun checkHost(): Boolean =
    BackendToolWindowHost.getActionTimestamps() != null
}

// The example host: it does the IDE's part and no more. It reads META-INF/plugin.xml, makes the stand-in
// application and a project for a folder, and runs what the command line names.
//   IdeHost <project folder> <name> [arguments...]
// <name> is a registered class (full or simple name), an action id or an application starter id.
package example

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.components.ClientServices
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.awt.GraphicsEnvironment
import java.nio.file.Path
import javax.swing.JFrame
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory

/** One registration of plugin.xml: its tag, its id (if any) and the class it names. */
data class Registration(val tag: String, val id: String?, val className: String, val element: Element)

object IdeHost {
  private val classAttributes = listOf("implementation", "serviceImplementation", "class", "instance", "factoryClass", "implementationClass")

  fun readDescriptor(): List<Registration> {
    val stream = IdeHost::class.java.classLoader.getResourceAsStream("META-INF/plugin.xml") ?: error("no META-INF/plugin.xml")
    val document = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
    val all = document.getElementsByTagName("*")
    return (0 until all.length).map { all.item(it) as Element }.mapNotNull { element ->
      val className = classAttributes.map { element.getAttribute(it) }.firstOrNull { it.isNotEmpty() } ?: return@mapNotNull null
      Registration(element.tagName, element.getAttribute("id").ifEmpty { null }, className, element)
    }
  }

  /** Makes the application and the project, with the services that plugin.xml registers on each. */
  fun start(projectDir: Path): Pair<List<Registration>, Project> {
    val registrations = readDescriptor()
    val application = Application()
    ApplicationManager.setApplication(application)
    val project = Project(projectDir)
    for (r in registrations) {
      val serviceInterface = r.element.getAttribute("serviceInterface").ifEmpty { r.className }
      when (r.tag) {
        "applicationService", "projectService" -> if (r.element.hasAttribute("client")) ClientServices.register(serviceInterface, r.className)
                                else (if (r.tag == "projectService") project else application).registerService(serviceInterface, r.className)
        "appStarter" -> ApplicationStarter.register(r.id ?: r.className, r.className)
        "action" -> r.id?.let { ActionManager.getInstance().registerAction(it, r.className) }
      }
    }
    return registrations to project
  }

  /** Runs the registration named [name] and returns what came back. */
  fun run(registrations: List<Registration>, project: Project, name: String, args: List<String>): Any? {
    val r = registrations.firstOrNull { it.id == name || it.className == name || it.className.substringAfterLast('.') == name }
            ?: error("nothing named $name in plugin.xml")
    val application = ApplicationManager.getApplication()
    val serviceType by lazy { Class.forName(r.element.getAttribute("serviceInterface").ifEmpty { r.className }) }
    return when {
      // a service for clients: the instance of a client session made here
      r.element.hasAttribute("client") -> RemoteAppSessionImpl(ClientId("remote"), false, Protocol("remote"))
        .let { ClientServices.get(if (r.tag == "projectService") RemoteProjectSessionImpl(it, project) else it, serviceType) }
      r.tag == "applicationService" -> application.getService(serviceType)
      r.tag == "projectService" -> project.getService(serviceType)
      else -> when (val instance = create(application, project, r.className)) {
        is ProjectActivity -> runBlocking { instance.execute(project) }
        // a starter gets its command name first, as on the IDE's command line; premain comes before the application
        is ModernApplicationStarter -> (listOf(r.id ?: name) + args).let { instance.premain(it); runBlocking { instance.start(it) } }
        is ApplicationStarter -> (listOf(r.id ?: name) + args).let { instance.premain(it); instance.main(it) }
        is AnAction -> AnActionEvent(project).let { instance.update(it); instance.actionPerformed(it) }
        is Configurable -> show(instance)
        else -> instance
      }
    }
  }

  private fun create(application: Application, project: Project, className: String): Any {
    val type = Class.forName(className)
    val takesProject = type.declaredConstructors.any { c -> c.parameterTypes.let { it.size == 1 && it[0] == Project::class.java } }
    return (if (takesProject) project else application as ComponentManager).instantiate(className)
  }

  private fun show(configurable: Configurable): Any? {
    val component = configurable.createComponent()
    if (GraphicsEnvironment.isHeadless()) return component
    SwingUtilities.invokeAndWait {
      JFrame(configurable.javaClass.simpleName).apply {
        contentPane.add(component)
        pack()
        isVisible = true
      }
    }
    return component
  }

  @JvmStatic
  fun main(argv: Array<String>) {
    require(argv.size >= 2) { "usage: IdeHost <project folder> <name> [arguments...]" }
    val (registrations, project) = start(Path.of(argv[0]))
    println("ran ${argv[1]} on $project")
    try {
      println("returned: ${describe(run(registrations, project, argv[1], argv.drop(2)))}")
    }
    catch (t: Throwable) {
      println("threw: $t")
      t.cause?.let { println("caused by: $it") }
    }
  }

  /** A value's text, and the values of its public getters, so that a service's answers can be read. */
  fun describe(value: Any?): String {
    if (value == null || value is Unit) return value.toString()
    val getters = value.javaClass.methods.filter { it.parameterCount == 0 && it.name.startsWith("get") && it.declaringClass != Any::class.java }
    if (getters.isEmpty()) return value.toString()
    return getters.sortedBy { it.name }.joinToString("\n", "$value\n") { m ->
      "  ${m.name.removePrefix("get").replaceFirstChar { it.lowercase() }} = ${runCatching { m.invoke(value) }.getOrElse { "threw ${it.cause ?: it}" }}"
    }
  }
}

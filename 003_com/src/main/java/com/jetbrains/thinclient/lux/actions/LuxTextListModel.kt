/*
 * Collects the non-blank text drawn on a frontend component into a Swing list model. On
 * construction it registers a renderer listener, asks the host to repaint, and stops listening
 * once that repaint finishes, so the list holds the text drawn up to then.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxTextListModel(holder: LuxFrontendComponentHolder):AbstractListModel<String>() {
    private val allText = mutableListOf<String>()
    init {
        val rendererListener = object : LuxRendererListener {

            override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
                val cmd = operation.command as? LxDrawTextCommand ?: return
                val text = cmd.text.trim()
                // Trimmed text that is only whitespace, such as "  ", adds no entry.
                if (!text.isEmpty()) {
                    allText.add(text)
                    // Notifies views of the one new index; for example, the third text fires the
                    // interval 2 to 2.
                    fireIntervalAdded(this@LuxTextListModel, allText.size - 1, allText.size - 1)
                }
            }


        }
        val lifetimeDefinition = LifetimeDefinition()
        holder.panel.addRendererListener(lifetimeDefinition, rendererListener)
        holder.panel.forceHostToRepaint {
            // Stop collecting text once the forced repaint is done
            lifetimeDefinition.terminate()
        }

    }
    override fun getSize(): Int {
        return allText.size
    }

    override fun getElementAt(index: Int): String {
        return allText.get(index)
    }
}

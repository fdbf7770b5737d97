package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import java.util.Collections
import java.util.WeakHashMap

/** Keeps a document in step with its copy on a client, under the id both sides know it by. */
class DocumentSynchronizer(val documentId: String)

/** The documents a client has open, each with its synchronizer. */
class BackendDocumentHost {
  private val synchronizers = Collections.synchronizedMap(WeakHashMap<Document, DocumentSynchronizer>())

  /** The client opened [document] under [documentId]. */
  fun bind(document: Document, documentId: String) {
    synchronizers[document] = DocumentSynchronizer(documentId)
  }

  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = synchronizers[document]

  companion object {
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientAppSession, BackendDocumentHost>())

    @JvmStatic fun getInstance(session: ClientAppSession): BackendDocumentHost = hosts.getOrPut(session) { BackendDocumentHost() }
  }
}

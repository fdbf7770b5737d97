/*
 * Deletes the file; delete's false result on failure is discarded.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

internal suspend fun deleteTransferFile(
    file: File
) {
    file.delete()
}

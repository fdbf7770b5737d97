/*
 * Keeps this client's view of session users and following state in step with a shared reactive
 * UserModel. bindWithModel must run once before any other member that reads model, because model
 * is lateinit. Once bound, it registers users and mirrors connection flags, followers and the
 * current lead, and it turns incoming follow and stop-follow requests into notifications or state
 * changes. Requests this client sends go out inside UserRequestFollowingCookie.using, so its own
 * incoming handlers can skip them. Log and error texts come from a string table in the companion
 * that is decoded lazily.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/**
 * Frontend UserManager whose data lives in the UserModel handed to bindWithModel; jumpTo,
 * startFollowing, stopFollowing, the request methods and the lookups all read model and throw if
 * called before binding.
 */
class ThinClientUserManager(project: Project) : UserManager(project) {
  companion object {
    /**
     * Filled once when the companion is initialised; decryptedStrings has the same 31 slots and
     * caches decoded entries by index, with null meaning not yet decoded.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(31)
    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // Builds the string table from two packed blobs of length-prefixed segments
    private fun unpackStrings(): Array<String?> {
      // The second blob's entries are stored right after the first's, starting at the next free
      // index that the first call returns.
      val strings = arrayOfNulls<String>(31)
      val count = unpackBlob("", 7, 36, strings, 0)
      unpackBlob("", 8, 9, strings, count)
      return strings
    }

    // Each segment is unmasked with the blob key; the char after a segment gives the next segment's length
    private fun unpackBlob(blob: String, firstLength: Int, key: Int, strings: Array<String?>, start: Int): Int {
      // Returns the next free index after the last stored entry.
      var count = start
      var length = firstLength
      // Starts at -1 so that the increment at the top of the loop lands on 0 for the first
      // segment; on later passes that increment steps past the length character.
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // The mask cycles every 7 characters, so position 8 uses unpackMask(1), the same mask as
          // position 1.
          chars[j] = (chars[j].code xor (key xor unpackMask(j % 7))).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += length
        // Once the segment ends at or beyond the blob's end there is no length character left, so
        // the blob is finished.
        if (pos >= blob.length) return count
        length = blob[pos].code
      }
    }

    /**
     * Callers pass j % 7, so the else branch serves only position 6.
     */
    private fun unpackMask(position: Int): Int {
      return when (position) {
        0 -> 88
        1 -> 104
        2 -> 57
        3 -> 11
        4 -> 19
        5 -> 104
        else -> 80
      }
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(indexKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits are kept; callers must arrive at an index below 31, the table size.
      val index = (indexKey xor seed xor 0xffff9884L.toInt()) and 0xffff
      // A cached result skips all decoding, so each entry is decoded at most once.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the stored first character selects the offset that both keys start from.
      val offset = decryptionOffset(chars[0].code and 0xff)
      val mixedKey = charKey xor seed
      // Even positions use the low byte of charKey xor seed and odd positions use the second byte,
      // each minus the offset and wrapped back into 0..255.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within one byte and then mixes in the decoded character;
          // for example, key 0x01 rotates to 0x20. Each output character therefore depends on
          // every earlier character of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }

    /**
     * Used only by decryptString, which masks its input to 0..255, so only 255 reaches the else
     * branch.
     */
    private fun decryptionOffset(value: Int): Int {
      return when (value) {
        0 -> 100
        1 -> 23
        2 -> 206
        3 -> 14
        4 -> 13
        5 -> 4
        6 -> 218
        7 -> 73
        8 -> 248
        9 -> 246
        10 -> 223
        11 -> 0
        12 -> 247
        13 -> 138
        14 -> 133
        15 -> 72
        16 -> 233
        17 -> 92
        18 -> 117
        19 -> 175
        20 -> 187
        21 -> 16
        22 -> 236
        23 -> 9
        24 -> 81
        25 -> 28
        26 -> 161
        27 -> 222
        28 -> 132
        29 -> 52
        30 -> 199
        31 -> 11
        32 -> 90
        33 -> 99
        34 -> 154
        35 -> 82
        36 -> 131
        37 -> 85
        38 -> 101
        39 -> 58
        40 -> 8
        41 -> 242
        42 -> 83
        43 -> 189
        44 -> 143
        45 -> 45
        46 -> 215
        47 -> 53
        48 -> 209
        49 -> 76
        50 -> 170
        51 -> 201
        52 -> 89
        53 -> 202
        54 -> 181
        55 -> 193
        56 -> 75
        57 -> 134
        58 -> 254
        59 -> 191
        60 -> 64
        61 -> 10
        62 -> 71
        63 -> 150
        64 -> 51
        65 -> 114
        66 -> 123
        67 -> 184
        68 -> 87
        69 -> 203
        70 -> 239
        71 -> 27
        72 -> 86
        73 -> 195
        74 -> 232
        75 -> 136
        76 -> 253
        77 -> 149
        78 -> 200
        79 -> 50
        80 -> 24
        81 -> 251
        82 -> 74
        83 -> 29
        84 -> 152
        85 -> 113
        86 -> 231
        87 -> 255
        88 -> 158
        89 -> 115
        90 -> 78
        91 -> 61
        92 -> 163
        93 -> 186
        94 -> 129
        95 -> 49
        96 -> 160
        97 -> 217
        98 -> 173
        99 -> 183
        100 -> 38
        101 -> 106
        102 -> 224
        103 -> 165
        104 -> 122
        105 -> 188
        106 -> 174
        107 -> 26
        108 -> 116
        109 -> 177
        110 -> 5
        111 -> 244
        112 -> 130
        113 -> 67
        114 -> 192
        115 -> 94
        116 -> 12
        117 -> 141
        118 -> 39
        119 -> 142
        120 -> 156
        121 -> 194
        122 -> 240
        123 -> 245
        124 -> 151
        125 -> 196
        126 -> 32
        127 -> 126
        128 -> 185
        129 -> 220
        130 -> 219
        131 -> 7
        132 -> 178
        133 -> 44
        134 -> 88
        135 -> 54
        136 -> 62
        137 -> 48
        138 -> 80
        139 -> 93
        140 -> 60
        141 -> 15
        142 -> 96
        143 -> 221
        144 -> 18
        145 -> 214
        146 -> 124
        147 -> 65
        148 -> 167
        149 -> 176
        150 -> 234
        151 -> 198
        152 -> 227
        153 -> 207
        154 -> 22
        155 -> 66
        156 -> 111
        157 -> 30
        158 -> 249
        159 -> 98
        160 -> 228
        161 -> 164
        162 -> 120
        163 -> 213
        164 -> 79
        165 -> 84
        166 -> 103
        167 -> 235
        168 -> 110
        169 -> 169
        170 -> 159
        171 -> 107
        172 -> 104
        173 -> 241
        174 -> 127
        175 -> 210
        176 -> 182
        177 -> 55
        178 -> 179
        179 -> 125
        180 -> 40
        181 -> 19
        182 -> 147
        183 -> 205
        184 -> 46
        185 -> 216
        186 -> 97
        187 -> 63
        188 -> 166
        189 -> 20
        190 -> 197
        191 -> 17
        192 -> 250
        193 -> 121
        194 -> 190
        195 -> 42
        196 -> 212
        197 -> 56
        198 -> 3
        199 -> 68
        200 -> 238
        201 -> 6
        202 -> 57
        203 -> 43
        204 -> 41
        205 -> 230
        206 -> 146
        207 -> 118
        208 -> 33
        209 -> 168
        210 -> 226
        211 -> 229
        212 -> 148
        213 -> 145
        214 -> 171
        215 -> 243
        216 -> 140
        217 -> 237
        218 -> 144
        219 -> 204
        220 -> 252
        221 -> 108
        222 -> 1
        223 -> 139
        224 -> 34
        225 -> 36
        226 -> 47
        227 -> 119
        228 -> 77
        229 -> 2
        230 -> 208
        231 -> 25
        232 -> 155
        233 -> 153
        234 -> 59
        235 -> 69
        236 -> 91
        237 -> 35
        238 -> 162
        239 -> 157
        240 -> 95
        241 -> 137
        242 -> 102
        243 -> 21
        244 -> 211
        245 -> 109
        246 -> 112
        247 -> 37
        248 -> 172
        249 -> 105
        250 -> 135
        251 -> 70
        252 -> 225
        253 -> 180
        254 -> 31
        else -> 128
      }
    }
  }

  private lateinit var model: UserModel

  /**
   * Collaboration actions are allowed only when this frontend process is not the controller.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // While a connectable user is in view, its connected property follows the model's per-user
    // connected flag; if the model has no properties for that id, nothing is linked.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      model.userProperties[connectableUser.user.userId]?.connected?.flowInto(connectableUserLt, connectableUser.connected)
    }

    // Each user is registered for as long as it stays in the model, with its name cleaned first.
    model.users.view(serviceLifetime) { lt, _, rdUserModel ->
      registerUser(lt, sanitizeUser(rdUserModel))
    }

    // A follower id that is missing from users throws; otherwise the user is added to
    // followersList, tied to that follower's lifetime.
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val seed = 61350403419845L.toInt()
      val user = model.users[userId] ?: throw IllegalStateException(
        decryptString(-1090633470 + 62796, 1090502400 + 61574, seed) + userId +
        decryptString(-1090633470 + 62799, -1090633470 + 63631, seed))
      // The debug check keeps strings from being decoded while debug logging is off.
      if (logger.isDebugEnabled) logger.debug(
        decryptString(-1090633470 + 62798, 1090502400 + 61415, seed) + user.userId.clientIdValue +
        decryptString(-1090633470 + 62801, -1090633470 + 60197, seed) + user.name)
      followersList.addUnique(lt, user)
    }

    // A null id means this client follows nobody.
    model.follow.advise(serviceLifetime) { userId ->
      val seed = 58653804021875L.toInt()
      if (userId == null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1730648280 + 27068, -1730648280 + 10817, seed))
      }
      else {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1730648280 + 27067, 1730648280 - 27823, seed) + userId)
      }

      // An id that is missing from users also clears the lead.
      leadProperty.value = if (userId == null) null else model.users[userId]
    }

    // A request from another client is shown as a prompt, and following starts only if the user
    // accepts.
    model.followingRequest.advise(serviceLifetime) { request ->
      // requests made by this client itself are not handled here
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val seed = 93405702839480L.toInt()
      // The requesting user must already be known, or this handler throws.
      val user = (model.users[request.userId] ?: throw IllegalStateException(
        decryptString(1245951420 - 29074, -1245951420 + 17683, seed) + request.userId +
        decryptString(1245951420 - 29073, -1245951420 + 14946, seed)))
      if (logger.isDebugEnabled)
        logger.debug(decryptString(1245951420 - 29080, -1245951420 + 19200, seed) + user.userId.clientIdValue +
                     decryptString(1245951420 - 29079, 1245951420 - 14990, seed) + user.name)
      UserNotifications.askForFollowOtherUser(project, user, request.force) { startFollowing(user) }
    }

    // A stop request addressed to some other user throws; an accepted one acts only if this client
    // is currently following someone.
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      // requests made by this client itself are not handled here
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val seed = 136321209301818L.toInt()
      val myUserId = me.value?.userId
      if (myUserId != userId) throw IllegalStateException(decryptString(1052754240 - 56731, 1052754240 - 58652, seed))
      if (lead.value != null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(1052754240 - 56734, -1052754240 + 56680, seed))
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Deferred to the application's event queue, so the session is marked enabled only after every
    // subscription above is in place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Builds a new model that keeps the id and color bucket and replaces only the name; every match
   * of the disallowed-character regex is removed.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    // Strip characters that are not allowed in user names
    return RdUserModel(user.userId, RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""), user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) logger.debug(decryptString(-55311540 + 19608, -55311540 + 16134, 79731828184933L.toInt()) + user.userId)
    // Only the user id is sent; how the jump is carried out is left to whoever listens on jumpTo.
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // The key is found by value equality; if no entry matches, or more than one does, follow is
    // set to null.
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    // Snapshots lead as it stands right after follow is written.
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Captured before follow is cleared, so recentLead keeps the user that was being followed.
    val leadUser = Property(lead.value)
    model.follow.value = null
    recentLead = leadUser
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie makes this client's own followingRequest handler return early for the event fired
    // here.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }


  fun requestStopFollowing(user: RdUserModel) {
    // The cookie makes this client's own stopFollowingRequest handler return early for the event
    // fired here.
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  /**
   * Returns null for an id that is not in the model.
   */
  fun getUserById(id: RdUserId) = model.users[id]

  override fun getUserProperties(user: RdUserModel) = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // Null when there is no unattended-host session at any step of the chain.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    return when {
      // The host user, or any user when no session exists, gets only the base actions; everyone
      // else also gets a separator and a kick action bound to the session.
      session == null || user.isHost -> super.createUserActions(user)
      else -> {
        super.createUserActions(user) + listOf(
          Separator(),
          createKickAction(session, user)
        )
      }
    }
  }
}

/*
 * Builds a session panel whose rows are added through reflected calls, and refreshes them from an
 * asynchronous load. The constructor checks its six object arguments, passes three pieces of a key
 * derived from its long key to the base panel, stores the executor and a ClientSessionProxy, then
 * invokes the row-building method reflectively. Most field reads and method calls go through
 * MemberResolver, which resolves a member from a numeric id plus a key. InvocationTargetException
 * is unwrapped to its target, and any throwable leaves through sneakyThrow unchecked. User text
 * and argument-error text come from a 13-entry string table that the static initializer fills and
 * decodeString decodes on first use.
 */
package com.intellij.ide.remote.session;

import com.intellij.account.cache.CacheItem;
import com.intellij.icons.AllIcons;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.deferred.remote.session.BaseSessionPanel;
import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.remote.ClientSessionProxy;
import com.intellij.ide.remote.session.HostInfo;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class InvitePanel extends BaseSessionPanel implements ConsentModel {
    /**
     * Assigned once in the constructor, after the null check that reports parameter index 4.
     */
    @NotNull
    private final Executor executor;
    /**
     * Typed for a ClientSessionProxy; the constructor builds one from the consent client, a
     * derived key, the session and the cache context, and stores it through a field that
     * MemberResolver resolves rather than by plain assignment.
     */
    @NotNull
    private ClientSessionProxy model;
    /**
     * Raw table entries in the order the static initializer unpacks them. decodeString reads entry
     * i and decodes it with the salt and key its caller passes.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache parallel to encryptedStrings: slot i stays null until decodeString first decodes entry
     * i, then holds the interned text for every later call with the same index.
     */
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table; decoding of single entries happens lazily in decodeString.
    static {
        // The packed data must yield exactly 13 chunks, because count indexes this array and the
        // publish step allocates a cache of the same size.
        String[] table = new String[13];
        int count = 0;
        // packed is a run of chunks, each preceded by one char giving its length; only the first
        // chunk's length lives in chunkLength instead of in packed.
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk of the first packed string; each later length is read from the
        // char that follows the previous chunk.
        char chunkLength = '\u0019';
        // Starts at -1 because the loop head increments it before each substring, so the first
        // chunk begins at 0. After a chunk, position lands on the next length char, and the next
        // increment steps past it.
        int position = -1;
        chunks: while (true) {
            // Chunks of the first packed string are XOR-ed with seed 93; the second string's
            // chunks use 29, which is set after the switch and not reset by the inner loops.
            int seed = 93;
            position++;
            // Reads chunkLength chars starting at position; position still points at the chunk's
            // first char until the switch adds the length.
            String chunk = packed.substring(position, position + chunkLength);
            // pass -1 marks the first packed string and takes the default branch of the switch;
            // pass 0 marks the second string, whose end publishes the table.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int chunkSeed = seed;
                int done;
                // done picks the next step: 0 means XOR the char at index, 1 means test whether
                // the chunk is finished. A chunk of one char skips the first test and goes
                // straight to the XOR step.
                if (charCount <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        // Every char of the chunk has been XOR-ed exactly once, so the buffer now
                        // holds one finished table entry.
                        if (limit <= index) {
                            // Interning makes equal entries share one String instance.
                            String text = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    table[count++] = text;
                                    // Moves past this chunk; if data remains, the char found there
                                    // is the length of the next chunk.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // Second string exhausted: the table is complete, and
                                    // decodedStrings gets an empty cache with the same 13 slots.
                                    encryptedStrings = table;
                                    decodedStrings = new String[13];
                                    break chunks;
                                default:
                                    table[count++] = text;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        // More chunks remain in the first string, so the outer
                                        // loop restarts, which resets seed to 93 and skips the
                                        // length char.
                                        continue chunks;
                                    }
                                    // First string exhausted: switch to the second packed string,
                                    // with a fixed first-chunk length of 24 and position back at
                                    // -1.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    position = -1;
                                    break;
                            }
                            // Reached after a chunk of the second string is stored, or right after
                            // switching strings; both continue with seed 29 and pass 0 on the next
                            // chunk.
                            seed = 29;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    int xorSeed = chunkSeed;
                    char[] target = buffer;
                    int slot = index;
                    while (true) {
                        char original = target[slot];
                        int mask;
                        // The mask cycles through seven constants by index modulo 7, and each char
                        // becomes char ^ (seed ^ mask). With seed 93, index 0 uses 93 ^ 64 = 29
                        // and index 1 uses 93 ^ 52 = 105; index 7 repeats the index-0 mask.
                        switch (index % 7) {
                            case 0:
                                mask = 64;
                                break;
                            case 1:
                                mask = 52;
                                break;
                            case 2:
                                mask = 113;
                                break;
                            case 3:
                                mask = 9;
                                break;
                            case 4:
                                mask = 53;
                                break;
                            case 5:
                                mask = 6;
                                break;
                            default:
                                mask = 4;
                                break;
                        }
                        target[slot] = (char) (original ^ (xorSeed ^ mask));
                        index++;
                        // Both seeds used here, 93 and 29, are nonzero, so after each char the
                        // step flips back to the finish test; the chunk is walked one char per
                        // round trip.
                        if (chunkSeed != 0) {
                            done = 1;
                            break;
                        }
                        xorSeed = chunkSeed;
                        target = buffer;
                        slot = chunkSeed;
                    }
                }
            }
        }
    }

    /**
     * A different key changes every derived key below and every MemberResolver lookup that
     * receives it, so the same key value must reach the base panel, the proxy and the row-building
     * method.
     */
    public InvitePanel(@NotNull ClientSession clientSession, @NotNull CacheContext cacheContext,
            @NotNull com.intellij.ide.deferred.remote.ClientSession session, @NotNull com.intellij.ide.deferred.consent.ClientSession consentClient, @NotNull Executor executor,
            @NotNull AbstractPanel presence, long key) {
        // Each derived long is split into a 16-bit high part, a 32-bit middle and a 16-bit low
        // part. For 0x0001_2345_6789_ABCD: >>> 48 gives 0x0001, << 16 >>> 32 gives 0x2345_6789,
        // and << 48 >>> 48 gives 0xABCD.
        long superKey = key ^ 0x64cb30bd38c3L;
        int superKeyHigh = (int) (superKey >>> 48);
        int superKeyMiddle = (int) (superKey << 16 >>> 32);
        int superKeyLow = (int) (superKey << 48 >>> 48);
        long modelKey = key ^ 0x1d84f5fa7872L;
        long addLinksKey = key ^ 0x253949db483aL;
        int addLinksKeyHigh = (int) (addLinksKey >>> 48);
        int addLinksKeyMiddle = (int) (addLinksKey << 16 >>> 32);
        int addLinksKeyLow = (int) (addLinksKey << 48 >>> 48);
        // The index passed to throwInvalidArgument follows parameter order, from 0 for
        // clientSession to 5 for presence; key is a primitive and needs no check. Each check
        // throws, so super never runs with a null object argument.
        if (clientSession == null) {
            throwInvalidArgument(0);
        }
        if (cacheContext == null) {
            throwInvalidArgument(1);
        }
        if (session == null) {
            throwInvalidArgument(2);
        }
        if (consentClient == null) {
            throwInvalidArgument(3);
        }
        if (executor == null) {
            throwInvalidArgument(4);
        }
        if (presence == null) {
            throwInvalidArgument(5);
        }
        // The base constructor takes superKey in three pieces; casting the high part to short
        // keeps all 16 bits even when the value reads as negative.
        super(clientSession, (short) superKeyHigh, cacheContext, session, consentClient, presence, superKeyMiddle,
                superKeyLow);
        try {
            // Both fields are written before the reflective invocation below, so the invoked
            // method runs with them already set.
            this.executor = executor;
            // The proxy receives modelKey whole as a long, unlike the base constructor and the
            // row-building call, which receive split pieces.
            ClientSessionProxy proxy = new ClientSessionProxy(consentClient, modelKey, session, cacheContext);
            MemberResolver.resolveField(-7090837569308878638L, key).set(this, proxy);
            // addLinksKey travels in the same three-piece form as superKey; the invoked method
            // rebuilds the long from those pieces before deriving its own keys.
            Object[] addLinksArgs = MemberResolver.args((short) addLinksKeyHigh, addLinksKeyMiddle, addLinksKeyLow);
            Method addLinks = MemberResolver.resolveMethod(-7090701390223018660L, key);
            try {
                addLinks.invoke(this, addLinksArgs);
                return;
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the invoked method throws; rethrowing the target lets
                // the caller see the original exception instead of the wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies the compiler; checked
            // exceptions from reflection leave the constructor without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds rows in a fixed order: a first row with false, two LinkItem rows carrying the host
     * text, a row with false, a row with null, optionally the false row's field again with true,
     * then a last LinkItem whose text comes from the host title. Every add goes through the same
     * reflected method id, with rowKey as its first argument.
     */
    private void addLinks(short keyHigh, int keyMiddle, int keyLow) {
        try {
            // Inverse of the constructor's split: the short is shifted into bits 48 to 63, the
            // middle int into bits 16 to 47, where << 32 >>> 16 drops its sign extension, and the
            // low part is masked to 16 bits. The pieces of 0x0001_2345_6789_ABCD rebuild exactly
            // that value.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long rowKey = key ^ 0x306c1c453ef9L;
            long hostKey = key ^ 0x1d2915517f1bL;
            int hostKeyHigh = (int) (hostKey >>> 48);
            int hostKeyMiddle = (int) (hostKey << 16 >>> 32);
            int hostKeyLow = (int) (hostKey << 48 >>> 48);
            long messageKey = key ^ 0x2fdd21e20e4L;
            long linkKey = key ^ 0x78e2647644feL;
            long checkKey = key ^ 0x305367bb68a1L;
            // A null result decides a later branch: it skips the reflected check and the row added
            // with true, but the last LinkItem row is still added.
            String[] flags = ControlFlags.getFlags();
            // false is boxed explicitly because the reflective call takes its arguments as an
            // Object array.
            Object[] firstRowArgs = MemberResolver.args(rowKey,
                    MemberResolver.resolveField(-3052559665320104091L, key).get(null), Boolean.valueOf(false));
            Method addRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
            try {
                addRow.invoke(this, firstRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String[] savedFlags = flags;
            // Host lookup: a field of this is read, then a reflected method is called on that
            // object with hostKey passed as its three pieces.
            Object hostSource = MemberResolver.resolveField(-3154303238473261001L, key).get(this);
            Object[] hostArgs = MemberResolver.args((short) hostKeyHigh, hostKeyMiddle, hostKeyLow);
            Method getHost = MemberResolver.resolveMethod(-3049243637275059990L, key);
            Object host;
            try {
                host = getHost.invoke(hostSource, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = MemberResolver.args(host);
            Method wrapHost = MemberResolver.resolveMethod(-3162033440639172629L, key);
            Object wrappedHost;
            try {
                wrappedHost = wrapHost.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The host passes through a static wrapping call, a call given HostInfo::getName as a
            // Function, and a call given an empty string as its argument; hostText is that chain's
            // result cast to String.
            Object[] mapArgs = MemberResolver.args((Function<HostInfo, String>) HostInfo::getName);
            Method map = MemberResolver.resolveMethod(-3161973068639577578L, key);
            Object hostName;
            try {
                hostName = map.invoke(wrappedHost, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = MemberResolver.args("");
            Method orElse = MemberResolver.resolveMethod(-3072908211271620205L, key);
            Object hostNameOrEmpty;
            try {
                hostNameOrEmpty = orElse.invoke(hostName, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same hostText goes into both LinkItems built in the labeled block below.
            String hostText = (String) hostNameOrEmpty;
            enabledRow: {
                try {
                    Object inviteRow = MemberResolver.resolveField(-3052467471635963210L, key).get(null);
                    // Each message call gets a decoded table string, messageKey and an empty
                    // Object array, and its result is cast to String for the row text.
                    Object[] inviteMessageArgs = MemberResolver.args(decodeString(2088207240 - 10362,
                            2088207240 - 16504, (int) key), messageKey, new Object[0]);
                    Method message = MemberResolver.resolveMethod(-2941612107825736866L, key);
                    String inviteText;
                    try {
                        inviteText = (String) message.invoke(null, inviteMessageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // LinkItem bundles the text, the external-link arrow icon, hostText and
                    // linkKey; the second LinkItem below gets the same icon, host text and key
                    // with different text.
                    Object[] inviteRowArgs = MemberResolver.args(rowKey, inviteRow,
                            new LinkItem(inviteText, AllIcons.Ide.External_link_arrow, hostText, linkKey));
                    Method addInviteRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
                    try {
                        addInviteRow.invoke(this, inviteRowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object collaborationRow = MemberResolver.resolveField(-3052436758185693486L, key).get(null);
                    Object[] collaborationMessageArgs = MemberResolver.args(decodeString(2088207240 - 10361,
                            2088207240 - 27697, (int) key), messageKey, new Object[0]);
                    Method collaborationMessage = MemberResolver.resolveMethod(-2941612107825736866L, key);
                    String collaborationText;
                    try {
                        collaborationText = (String) collaborationMessage.invoke(null, collaborationMessageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] collaborationRowArgs = MemberResolver.args(rowKey, collaborationRow,
                            new LinkItem(collaborationText, AllIcons.Ide.External_link_arrow, hostText, linkKey));
                    Method addCollaborationRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
                    try {
                        addCollaborationRow.invoke(this, collaborationRowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // This static field is the same one added again later with true, so it is
                    // always added once with false before the check decides on the second add.
                    Object[] disabledRowArgs = MemberResolver.args(rowKey,
                            MemberResolver.resolveField(-3052334373068596389L, key).get(null),
                            Boolean.valueOf(false));
                    Method addDisabledRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
                    try {
                        addDisabledRow.invoke(this, disabledRowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The field read here is the same one used for the last LinkItem row, which is
                    // therefore first added with a null third argument.
                    Object[] emptyRowArgs = MemberResolver.args(rowKey,
                            MemberResolver.resolveField(-3052814929432836744L, key).get(null), null);
                    Method addEmptyRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
                    try {
                        addEmptyRow.invoke(this, emptyRowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // enabled starts as the flags array. keyLow from the constructor's split lies
                    // in 0 to 65535, so this test passes for such values, and the branch either
                    // leaves the labeled block on null flags or replaces enabled with the Boolean
                    // returned by the reflected check.
                    Object enabled = savedFlags;
                    if (keyLow >= 0) {
                        if (enabled == null) {
                            break enabledRow;
                        }
                        Object[] checkArgs = MemberResolver.args(checkKey);
                        Method check = MemberResolver.resolveMethod(-3170389831663276653L, key);
                        try {
                            enabled = check.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // A false check ends the method here, so neither the row added with true nor
                    // the last LinkItem row is added.
                    boolean isEnabled = (Boolean) enabled;
                    if (!isEnabled) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // wrap returns its argument, so the same IllegalArgumentException is rethrown
                    // and then reaches the outer catch, which passes it to sneakyThrow.
                    throw wrap(e);
                }
                try {
                    // The check passed: the row first added with false is added again with true,
                    // then control falls out of the labeled block to the last row.
                    Object[] enabledRowArgs = MemberResolver.args(rowKey,
                            MemberResolver.resolveField(-3052334373068596389L, key).get(null),
                            Boolean.valueOf(true));
                    Method addEnabledRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
                    try {
                        addEnabledRow.invoke(this, enabledRowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw wrap(e);
                }
            }
            // Reached after the row added with true, or directly when the flags were null. The
            // last row's text comes from another table string, and its host text comes from
            // HostInfo::getTitle instead of getName.
            Object lastRow = MemberResolver.resolveField(-3052814929432836744L, key).get(null);
            Object[] lastMessageArgs = MemberResolver.args(decodeString(2088207240 - 10364, -2088207240 - -31790,
                    (int) key), messageKey, new Object[0]);
            Method lastMessage = MemberResolver.resolveMethod(-2941612107825736866L, key);
            String lastText;
            try {
                lastText = (String) lastMessage.invoke(null, lastMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // A second host lookup with the same field, method and key pieces feeds the title
            // chain, which has the same shape as the earlier name chain.
            Object titleSource = MemberResolver.resolveField(-3154303238473261001L, key).get(this);
            Object[] titleHostArgs = MemberResolver.args((short) hostKeyHigh, hostKeyMiddle, hostKeyLow);
            Method getTitleHost = MemberResolver.resolveMethod(-3049243637275059990L, key);
            Object titleHost;
            try {
                titleHost = getTitleHost.invoke(titleSource, titleHostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapTitleArgs = MemberResolver.args(titleHost);
            Method wrapTitleHost = MemberResolver.resolveMethod(-3162033440639172629L, key);
            Object wrappedTitleHost;
            try {
                wrappedTitleHost = wrapTitleHost.invoke(null, wrapTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapTitleArgs = MemberResolver.args((Function<HostInfo, String>) HostInfo::getTitle);
            Method mapTitle = MemberResolver.resolveMethod(-3161973068639577578L, key);
            Object title;
            try {
                title = mapTitle.invoke(wrappedTitleHost, mapTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleFallbackArgs = MemberResolver.args("");
            Method titleOrElse = MemberResolver.resolveMethod(-3072908211271620205L, key);
            Object titleOrEmpty;
            try {
                titleOrEmpty = titleOrElse.invoke(title, titleFallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The last row uses the same icon and linkKey as the earlier LinkItems; only its text
            // and host text differ.
            Object[] lastRowArgs = MemberResolver.args(rowKey, lastRow,
                    new LinkItem(lastText, icon, (String) titleOrEmpty, linkKey));
            Method addLastRow = MemberResolver.resolveMethod(-3136313962854151975L, key);
            try {
                addLastRow.invoke(this, lastRowArgs);
                // The return sits inside the try; a failure in the add is unwrapped below and then
                // rethrown through sneakyThrow.
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks an invite list from an option, pushes a status value and a state value, then, under a
     * lock on a field of this, starts a load and registers a callback that writes the result or
     * the error into rows. The method returns once the callback is registered; when the callback
     * runs depends on the pending object and the second argument given with the callback.
     */
    @Override
    public void refreshParticipants() {
        try {
            // The key is a fixed constant, so every lookup in this method resolves the same
            // members regardless of how the panel was constructed.
            long key = 59402819666939L;
            long optionKey = key ^ 0x623c42c70691L;
            long statusKey = key ^ 0x55521afde276L;
            long stateKey = key ^ 0xafb543aeb4bL;
            long loadKey = key ^ 0x10f8069bc311L;
            List invites;
            loaded: {
                try {
                    // First option test: a reflected method on this gets optionKey and a static
                    // field value. A true result makes the invite list come from a static call
                    // given one decoded table string; otherwise a no-argument static call supplies
                    // it.
                    Object[] optionArgs = MemberResolver.args(optionKey,
                            MemberResolver.resolveField(4815582236457687L, key).get(null));
                    Method isOptionSet = MemberResolver.resolveMethod(122780806270835239L, key);
                    Object optionSet;
                    try {
                        optionSet = isOptionSet.invoke(this, optionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if ((Boolean) optionSet) {
                        Object[] listArgs = MemberResolver.args(decodeString(872926200 + (char) -15673,
                                -873057270 - -(char) -3903, (int) key));
                        Method listOf = MemberResolver.resolveMethod(125770107599163450L, key);
                        try {
                            // break loaded leaves the labeled block, so the no-argument fallback
                            // below runs only when the option test is not true.
                            invites = (List) listOf.invoke(null, listArgs);
                            break loaded;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw wrap(e);
                }
                // Reached when the option is not set; the list comes from a static call with no
                // arguments.
                Object[] emptyArgs = MemberResolver.emptyArgs();
                Method emptyList = MemberResolver.resolveMethod(169073716529638147L, key);
                try {
                    invites = (List) emptyList.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List requestedInvites = invites;
            // Second option test, the same reflected method with a different static field; its
            // Boolean goes to a static status update together with statusKey.
            Object[] optionArgs = MemberResolver.args(optionKey,
                    MemberResolver.resolveField(5018824138542825L, key).get(null));
            Method isOptionSet = MemberResolver.resolveMethod(122780806270835239L, key);
            Object optionValue;
            try {
                optionValue = isOptionSet.invoke(this, optionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = MemberResolver.args(statusKey, (Boolean) optionValue);
            Method updateStatus = MemberResolver.resolveMethod(117288729378868643L, key);
            try {
                updateStatus.invoke(null, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state value comes from a static no-argument call and is set on this for a static
            // row field, with stateKey as the first argument.
            Object stateRow = MemberResolver.resolveField(113864121516018265L, key).get(null);
            Object[] stateValueArgs = MemberResolver.emptyArgs();
            Method stateValue = MemberResolver.resolveMethod(109067922065920384L, key);
            Object state;
            try {
                state = stateValue.invoke(null, stateValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stateArgs = MemberResolver.args(stateKey, stateRow, state);
            Method setState = MemberResolver.resolveMethod(129383407762595179L, key);
            try {
                setState.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lock is the object held in a field of this, cast to the deferred ClientSession
            // type; starting the load and registering the callback both happen while the lock is
            // held.
            synchronized ((com.intellij.ide.deferred.remote.ClientSession) MemberResolver.resolveField(111344785118213509L, key)
                    .get(this)) {
                // The loader is another field of this; load receives loadKey and the invite list
                // chosen above, and its return value is the object the callback is registered on.
                Object loader = MemberResolver.resolveField(4599681015154010L, key).get(this);
                Object[] loadArgs = MemberResolver.args(loadKey, requestedInvites);
                Method load = MemberResolver.resolveMethod(5198357789496239L, key);
                Object pending;
                try {
                    pending = load.invoke(loader, loadArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Runs once loading finishes: shows the result, or the error after clearing the list.
                Object[] callbackArgs = MemberResolver.args((BiConsumer<CacheItem, Throwable>) (result, error) -> {
                    try {
                        // Every lookup inside the callback uses this seed and the keys derived
                        // from it, not the enclosing method's key.
                        long seed = 78130208047568L;
                        long loadingKey = seed ^ 0x3916c20d0eb2L;
                        long rowKey = seed ^ 0x7bf28481e960L;
                        // statusRowKey is split into three pieces like the constructor's keys; the
                        // pieces go to the status row method around a static field value.
                        long statusRowKey = seed ^ 0x4fce9fc6f021L;
                        int statusRowKeyHigh = (int) (statusRowKey >>> 48);
                        int statusRowKeyMiddle = (int) (statusRowKey << 16 >>> 32);
                        int statusRowKeyLow = (int) (statusRowKey << 48 >>> 48);
                        long errorKey = seed ^ 0x4f059acabccbL;
                        String[] flags = ControlFlags.getFlags();
                        // Three outcomes: null flags skip straight to the error row; a non-null
                        // error first clears the result row and then shows the error; otherwise
                        // the result is shown, the status row is given null, and the callback
                        // returns.
                        showError: {
                            clearResult: {
                                try {
                                    // With null flags, the error row is set from whatever error
                                    // holds, null included, and the result row is left as it was.
                                    if (flags == null) {
                                        break showError;
                                    }
                                    if (error != null) {
                                        break clearResult;
                                    }
                                    // Success path: a static field value and loadingKey go to the
                                    // loading setter, then the result is converted by a static
                                    // call and written to the result row.
                                    Object[] loadingArgs = MemberResolver.args(MemberResolver.resolveField(264722201775793130L,
                                            seed).get(null), loadingKey);
                                    Method setLoading = MemberResolver.resolveMethod(264033564448155289L, seed);
                                    try {
                                        setLoading.invoke(this, loadingArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object resultRow = MemberResolver.resolveField(270207015708838002L, seed)
                                            .get(null);
                                    Object[] convertArgs = MemberResolver.args(result);
                                    Method convert = MemberResolver.resolveMethod(261394189701344404L, seed);
                                    Object converted;
                                    try {
                                        converted = convert.invoke(null, convertArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] resultArgs = MemberResolver.args(rowKey, resultRow, converted);
                                    Method setRow = MemberResolver.resolveMethod(279461288998854464L, seed);
                                    try {
                                        setRow.invoke(this, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The static field here is the same one the error path uses
                                    // for its row; on success it goes to this separate method with
                                    // null as the last argument.
                                    Object[] statusArgs2 = MemberResolver.args((short) statusRowKeyHigh,
                                            statusRowKeyMiddle,
                                            MemberResolver.resolveField(263090621711682727L, seed)
                                            .get(null), statusRowKeyLow, null);
                                    Method setStatusRow = MemberResolver.resolveMethod(264231763697866024L, seed);
                                    try {
                                        setStatusRow.invoke(this, statusArgs2);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (flags == null) {
                                        break clearResult;
                                    }
                                    // A successful load ends here, so the error row code below is
                                    // not reached.
                                    return;
                                } catch (IllegalArgumentException e) {
                                    throw wrap(e);
                                }
                            }
                            // Error path: the same converter is called with null, and its output
                            // replaces the result row before the error row is written.
                            try {
                                Object resultRow = MemberResolver.resolveField(270207015708838002L, seed).get(null);
                                Object[] convertArgs = MemberResolver.args((Object) null);
                                Method convert = MemberResolver.resolveMethod(261394189701344404L, seed);
                                Object converted;
                                try {
                                    converted = convert.invoke(null, convertArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] clearArgs = MemberResolver.args(rowKey, resultRow, converted);
                                Method setRow = MemberResolver.resolveMethod(279461288998854464L, seed);
                                try {
                                    setRow.invoke(this, clearArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw wrap(e);
                            }
                        }
                        // The error and errorKey are turned into row content by a static call,
                        // then written to the error row with rowKey, the same first argument used
                        // for the result row.
                        Object errorRow = MemberResolver.resolveField(263090621711682727L, seed).get(null);
                        Object[] errorArgs = MemberResolver.args(error, errorKey);
                        Method describeError = MemberResolver.resolveMethod(264270358700442020L, seed);
                        Object errorText;
                        try {
                            errorText = describeError.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] errorRowArgs = MemberResolver.args(rowKey, errorRow, errorText);
                        Method setErrorRow = MemberResolver.resolveMethod(279461288998854464L, seed);
                        try {
                            setErrorRow.invoke(this, errorRowArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Failures inside the callback are rethrown unchecked, so they can leave
                        // the BiConsumer, which cannot declare checked exceptions.
                        throw sneakyThrow(thrown);
                    }
                }, MemberResolver.resolveField(4658687365650431L, key).get(this));
                // whenComplete is invoked on the pending object with the callback and the value of
                // a field of this read under the same lock.
                Method whenComplete = MemberResolver.resolveMethod(109211669482493772L, key);
                try {
                    whenComplete.invoke(pending, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds and throws an IllegalArgumentException whose message is String.format of a decoded
     * format string with three decoded arguments; index selects only the first argument. The
     * method never returns normally.
     */
    private static void throwInvalidArgument(int index) {
        long key = 133478492571395L;
        String[] flags = ControlFlags.getFlags();
        String format;
        Object[] args;
        formatted: {
            try {
                // Every table read here uses the same fixed key, so the message text does not
                // depend on the caller's state.
                format = decodeString(501080610 - (char) -10270, -501080610 - -(char) -10985,
                        (int) key);
                args = new Object[3];
                // With null flags, args[0] stays null while the second and third arguments are
                // still filled below.
                if (flags == null) {
                    break formatted;
                }
                // Indices 1 to 5 each select their own table entry; 0 and any other value share
                // the default entry.
                switch (index) {
                    case 1:
                        args[0] = decodeString(501080610 - (char) -10272, 501080610 - (char) -21772,
                                (int) key);
                        break;
                    case 2:
                        args[0] = decodeString(501080610 - (char) -10273, -501080610 - -(char) -26615, (int) key);
                        break;
                    case 3:
                        args[0] = decodeString(501080610 - (char) -10282, -501080610 - -26254, (int) key);
                        break;
                    case 4:
                        args[0] = decodeString(501080610 - (char) -10283, 501080610 - (char) -18278, (int) key);
                        break;
                    case 5:
                        args[0] = decodeString(501080610 - (char) -10284, 501080610 - (char) -22122, (int) key);
                        break;
                    default:
                        args[0] = decodeString(501080610 - (char) -10271,
                                -501080610 - -(char) -27524, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        }
        // Both trailing arguments are the same for every index.
        args[1] = decodeString(501080610 - (char) -10285, 501080610 - (char) -30737, (int) key);
        args[2] = decodeString(501080610 - (char) -10278, -501080610 - -(char) -30471, (int) key);
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged, so throw wrap(e) rethrows the very same exception object.
     */
    private static IllegalArgumentException wrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int salt, int key) {
        // Only the low 16 bits of id ^ key ^ 0xffff8d47 form the index, which must fall in 0 to 12
        // for these 13-slot arrays; salt takes no part in choosing the entry.
        int index = (id ^ key ^ 0xffff8d47) & 0xffff;
        if (decodedStrings[index] == null) {
            // The first char is read before decoding, and its low byte picks an offset from the
            // table below; position 0 is still decoded like every other char.
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // Explicit cases cover 0 to 254, and 255 reaches the default, so every low byte maps
            // to an offset in 0 to 255.
            switch (chars[0] & 0xff) {
                case 0: offset = 215; break;
                case 1: offset = 9; break;
                case 2: offset = 245; break;
                case 3: offset = 180; break;
                case 4: offset = 249; break;
                case 5: offset = 178; break;
                case 6: offset = 100; break;
                case 7: offset = 85; break;
                case 8: offset = 247; break;
                case 9: offset = 135; break;
                case 10: offset = 174; break;
                case 11: offset = 101; break;
                case 12: offset = 19; break;
                case 13: offset = 145; break;
                case 14: offset = 141; break;
                case 15: offset = 234; break;
                case 16: offset = 121; break;
                case 17: offset = 153; break;
                case 18: offset = 214; break;
                case 19: offset = 32; break;
                case 20: offset = 34; break;
                case 21: offset = 156; break;
                case 22: offset = 3; break;
                case 23: offset = 129; break;
                case 24: offset = 24; break;
                case 25: offset = 221; break;
                case 26: offset = 13; break;
                case 27: offset = 216; break;
                case 28: offset = 127; break;
                case 29: offset = 230; break;
                case 30: offset = 243; break;
                case 31: offset = 81; break;
                case 32: offset = 49; break;
                case 33: offset = 241; break;
                case 34: offset = 45; break;
                case 35: offset = 88; break;
                case 36: offset = 50; break;
                case 37: offset = 146; break;
                case 38: offset = 225; break;
                case 39: offset = 17; break;
                case 40: offset = 113; break;
                case 41: offset = 14; break;
                case 42: offset = 170; break;
                case 43: offset = 142; break;
                case 44: offset = 10; break;
                case 45: offset = 226; break;
                case 46: offset = 238; break;
                case 47: offset = 208; break;
                case 48: offset = 237; break;
                case 49: offset = 65; break;
                case 50: offset = 171; break;
                case 51: offset = 254; break;
                case 52: offset = 209; break;
                case 53: offset = 72; break;
                case 54: offset = 250; break;
                case 55: offset = 182; break;
                case 56: offset = 102; break;
                case 57: offset = 147; break;
                case 58: offset = 159; break;
                case 59: offset = 25; break;
                case 60: offset = 92; break;
                case 61: offset = 73; break;
                case 62: offset = 20; break;
                case 63: offset = 229; break;
                case 64: offset = 205; break;
                case 65: offset = 94; break;
                case 66: offset = 82; break;
                case 67: offset = 194; break;
                case 68: offset = 154; break;
                case 69: offset = 90; break;
                case 70: offset = 232; break;
                case 71: offset = 177; break;
                case 72: offset = 181; break;
                case 73: offset = 200; break;
                case 74: offset = 77; break;
                case 75: offset = 195; break;
                case 76: offset = 119; break;
                case 77: offset = 202; break;
                case 78: offset = 76; break;
                case 79: offset = 124; break;
                case 80: offset = 192; break;
                case 81: offset = 149; break;
                case 82: offset = 58; break;
                case 83: offset = 93; break;
                case 84: offset = 203; break;
                case 85: offset = 59; break;
                case 86: offset = 37; break;
                case 87: offset = 155; break;
                case 88: offset = 144; break;
                case 89: offset = 193; break;
                case 90: offset = 179; break;
                case 91: offset = 40; break;
                case 92: offset = 7; break;
                case 93: offset = 69; break;
                case 94: offset = 114; break;
                case 95: offset = 46; break;
                case 96: offset = 15; break;
                case 97: offset = 246; break;
                case 98: offset = 217; break;
                case 99: offset = 220; break;
                case 100: offset = 231; break;
                case 101: offset = 152; break;
                case 102: offset = 1; break;
                case 103: offset = 168; break;
                case 104: offset = 75; break;
                case 105: offset = 30; break;
                case 106: offset = 211; break;
                case 107: offset = 89; break;
                case 108: offset = 185; break;
                case 109: offset = 106; break;
                case 110: offset = 48; break;
                case 111: offset = 199; break;
                case 112: offset = 213; break;
                case 113: offset = 128; break;
                case 114: offset = 222; break;
                case 115: offset = 47; break;
                case 116: offset = 29; break;
                case 117: offset = 68; break;
                case 118: offset = 52; break;
                case 119: offset = 5; break;
                case 120: offset = 131; break;
                case 121: offset = 169; break;
                case 122: offset = 67; break;
                case 123: offset = 138; break;
                case 124: offset = 212; break;
                case 125: offset = 38; break;
                case 126: offset = 53; break;
                case 127: offset = 118; break;
                case 128: offset = 60; break;
                case 129: offset = 112; break;
                case 130: offset = 167; break;
                case 131: offset = 16; break;
                case 132: offset = 54; break;
                case 133: offset = 79; break;
                case 134: offset = 224; break;
                case 135: offset = 163; break;
                case 136: offset = 122; break;
                case 137: offset = 107; break;
                case 138: offset = 12; break;
                case 139: offset = 51; break;
                case 140: offset = 109; break;
                case 141: offset = 239; break;
                case 142: offset = 143; break;
                case 143: offset = 253; break;
                case 144: offset = 57; break;
                case 145: offset = 242; break;
                case 146: offset = 61; break;
                case 147: offset = 183; break;
                case 148: offset = 176; break;
                case 149: offset = 227; break;
                case 150: offset = 103; break;
                case 151: offset = 148; break;
                case 152: offset = 187; break;
                case 153: offset = 175; break;
                case 154: offset = 111; break;
                case 155: offset = 63; break;
                case 156: offset = 240; break;
                case 157: offset = 4; break;
                case 158: offset = 228; break;
                case 159: offset = 120; break;
                case 160: offset = 18; break;
                case 161: offset = 56; break;
                case 162: offset = 251; break;
                case 163: offset = 198; break;
                case 164: offset = 255; break;
                case 165: offset = 197; break;
                case 166: offset = 80; break;
                case 167: offset = 6; break;
                case 168: offset = 108; break;
                case 169: offset = 91; break;
                case 170: offset = 33; break;
                case 171: offset = 66; break;
                case 172: offset = 26; break;
                case 173: offset = 252; break;
                case 174: offset = 96; break;
                case 175: offset = 11; break;
                case 176: offset = 22; break;
                case 177: offset = 210; break;
                case 178: offset = 218; break;
                case 179: offset = 186; break;
                case 180: offset = 117; break;
                case 181: offset = 27; break;
                case 182: offset = 140; break;
                case 183: offset = 236; break;
                case 184: offset = 190; break;
                case 185: offset = 62; break;
                case 186: offset = 78; break;
                case 187: offset = 104; break;
                case 188: offset = 39; break;
                case 189: offset = 233; break;
                case 190: offset = 115; break;
                case 191: offset = 162; break;
                case 192: offset = 206; break;
                case 193: offset = 184; break;
                case 194: offset = 35; break;
                case 195: offset = 98; break;
                case 196: offset = 55; break;
                case 197: offset = 83; break;
                case 198: offset = 23; break;
                case 199: offset = 136; break;
                case 200: offset = 21; break;
                case 201: offset = 166; break;
                case 202: offset = 133; break;
                case 203: offset = 44; break;
                case 204: offset = 97; break;
                case 205: offset = 28; break;
                case 206: offset = 130; break;
                case 207: offset = 158; break;
                case 208: offset = 160; break;
                case 209: offset = 219; break;
                case 210: offset = 64; break;
                case 211: offset = 125; break;
                case 212: offset = 201; break;
                case 213: offset = 43; break;
                case 214: offset = 157; break;
                case 215: offset = 2; break;
                case 216: offset = 31; break;
                case 217: offset = 189; break;
                case 218: offset = 223; break;
                case 219: offset = 207; break;
                case 220: offset = 191; break;
                case 221: offset = 71; break;
                case 222: offset = 126; break;
                case 223: offset = 0; break;
                case 224: offset = 173; break;
                case 225: offset = 204; break;
                case 226: offset = 139; break;
                case 227: offset = 87; break;
                case 228: offset = 116; break;
                case 229: offset = 161; break;
                case 230: offset = 188; break;
                case 231: offset = 248; break;
                case 232: offset = 41; break;
                case 233: offset = 196; break;
                case 234: offset = 105; break;
                case 235: offset = 95; break;
                case 236: offset = 235; break;
                case 237: offset = 172; break;
                case 238: offset = 86; break;
                case 239: offset = 74; break;
                case 240: offset = 134; break;
                case 241: offset = 132; break;
                case 242: offset = 151; break;
                case 243: offset = 42; break;
                case 244: offset = 84; break;
                case 245: offset = 99; break;
                case 246: offset = 36; break;
                case 247: offset = 123; break;
                case 248: offset = 8; break;
                case 249: offset = 244; break;
                case 250: offset = 137; break;
                case 251: offset = 165; break;
                case 252: offset = 164; break;
                case 253: offset = 70; break;
                case 254: offset = 150; break;
                default: offset = 110; break;
            }
            // salt ^ key supplies two 8-bit starting keys: the low byte for even positions and the
            // next byte for odd ones, each reduced by the offset and wrapped into 0 to 255. For a
            // low byte of 16 and an offset of 215, 16 - 215 = -199, and adding 256 gives 57.
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each char is XOR-ed with its lane's key. That key then becomes its 8-bit right
            // rotation by 3, XOR-ed with the decoded char and masked to 8 bits. From 57, binary
            // 00111001 rotates to 00100111, which is 39, before that XOR. Because the chain feeds
            // on decoded chars, an entry decodes correctly only from its start.
            for (int position = 0; position < chars.length; position++) {
                char value = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (value ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (value ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning means repeat calls, and equal texts in different slots, return one shared
            // String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it raises no ClassCastException and the
        // original throwable, checked or not, propagates; the RuntimeException return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

package com.jetbrains.certvalidation;

import com.intellij.core.lang.impl.GuardException;
import com.intellij.ide.deferred.ClientSession;
import app.reflect.MemberResolver;
import com.jetbrains.codec.xml.Holder;
import com.jetbrains.codec.xml.SecureChannel;
import com.jetbrains.codec.xml.crypto.engine.params.rsa.RsaKeyParameters;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Validates certificate chains against the root certificate read from the stored source.
 * Library members are reached through {@link MemberResolver} with keys derived from the call arguments.
 */
public class CertificateChainValidator {
    private final SecureChannel certSource;
    private static int[] markers;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the encrypted string table when the class is loaded.
    static {
        String[] table = new String[8];
        int[] initialMarkers = new int[5];
        int count = 0;
        setMarkers(initialMarkers);
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        int position = -1;
        decodeAll: while (true) {
            int seed = 85;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int started;
                if (charCount <= 1) {
                    started = 0;
                } else {
                    started = 1;
                }
                while (true) {
                    if (started != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = xorSeed;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int limitAgain = limit;
                            switch (currentMode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[8];
                                    break decodeAll;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue decodeAll;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = 'P';
                                    position = -1;
                                    break;
                            }
                            seed = 111;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        started = 0;
                        continue;
                    }
                    int seedValue = xorSeed;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char[] output = target;
                        int slot = offset;
                        int mixSeed = seedValue;
                        char original = target[offset];
                        int shuffle;
                        switch (index % 7) {
                            case 0:
                                shuffle = 51;
                                break;
                            case 1:
                                shuffle = 79;
                                break;
                            case 2:
                                shuffle = 32;
                                break;
                            case 3:
                                shuffle = 69;
                                break;
                            case 4:
                                shuffle = 42;
                                break;
                            case 5:
                                shuffle = 89;
                                break;
                            default:
                                shuffle = 105;
                                break;
                        }
                        output[slot] = (char) (original ^ (mixSeed ^ shuffle));
                        index++;
                        if (xorSeed != 0) {
                            started = 1;
                            break;
                        }
                        seedValue = xorSeed;
                        target = buffer;
                        offset = xorSeed;
                    }
                }
            }
        }
    }

    public CertificateChainValidator(SecureChannel certSource) {
        this.certSource = certSource;
    }

    @NotNull
    protected Object readCertificate(short keyHigh, int keyMiddle, int keyLow) throws Exception {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] factoryArgs = MemberResolver.args(decodeString(-1366929030 + -(char) -28046, -1366929030 + -(char) -19548, (int) key));
            Method factoryMethod = MemberResolver.resolveMethod(-1055080651304815483L, key);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            Object source = MemberResolver.resolveField(-1055821787969710667L, key).get(this);
            Object[] streamArgs = MemberResolver.args(new ByteArrayInputStream((byte[]) MemberResolver.resolveField(-915655310014564747L, key).get(source)));
            Method generateMethod = MemberResolver.resolveMethod(-1055515601937310828L, key);
            try {
                return (Certificate) generateMethod.invoke(factory, streamArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final Object validateChain(short keyHigh, int keyMiddle, byte[] bytes, Collection certificates, int keyLow, boolean skipCheck) throws Exception {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long rootKey = key ^ 0x1c30268d498bL;
            int rootKeyHigh = (int) (rootKey >>> 48);
            int rootKeyMiddle = (int) (rootKey << 16 >>> 32);
            int rootKeyLow = (int) (rootKey << 48 >>> 48);
            long channelKey = key ^ 0x435cf5b8508dL;
            long paramsKey = key ^ 0x1562370ca28L;
            long verifyKey = key ^ 0x7529d1727f02L;
            long holderKey = key ^ 0x54fab965d3b7L;
            Object[] factoryArgs = MemberResolver.args(decodeString(-2012710920 - -32394, -2012710920 - -(char) -32667, (int) key));
            Method factoryMethod = MemberResolver.resolveMethod(-5129453134953054962L, key);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            CertificateFactory factory = createdFactory;
            int[] currentMarkers = getMarkers();
            Object source = MemberResolver.resolveField(-5128496488359404482L, key).get(this);
            Object[] crlArgs = MemberResolver.args(new ByteArrayInputStream((byte[]) MemberResolver.resolveField(-4989051001571199498L, key).get(source)));
            Method crlMethod = MemberResolver.resolveMethod(-5129327770011044292L, key);
            Collection parsedCrls;
            try {
                parsedCrls = (Collection) crlMethod.invoke(factory, crlArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            Collection crls = parsedCrls;
            Object[] certArgs = MemberResolver.args(new ByteArrayInputStream(bytes));
            Method certMethod = MemberResolver.resolveMethod(-5129298609981255137L, key);
            Object parsedCertificate;
            try {
                parsedCertificate = certMethod.invoke(factory, certArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) parsedCertificate;
            Set knownCertificates = new HashSet<>();
            knownCertificates.add(certificate);
            boolean valid = false;
            int failureCode = 0;
            int[] markerCopy = currentMarkers;
            try {
                Object[] rootArgs = MemberResolver.args((short) rootKeyHigh, rootKeyMiddle, rootKeyLow);
                Method rootMethod = MemberResolver.resolveMethod(-5128438752892919585L, key);
                Object rootObject;
                try {
                    rootObject = rootMethod.invoke(this, rootArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                X509Certificate rootCertificate = (X509Certificate) rootObject;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = MemberResolver.args(certificate);
                Method selectorMethod = MemberResolver.resolveMethod(-5129236493986440275L, key);
                try {
                    selectorMethod.invoke(selector, selectorArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate,
                        null)), selector);
                configure: {
                    PKIXBuilderParameters targetParameters;
                    Object value;
                    applyValue: {
                        readValue: {
                            Exception error;
                            try {
                                targetParameters = parameters;
                                value = markerCopy;
                                if (keyMiddle <= 0) {
                                    break applyValue;
                                }
                                if (value == null) {
                                    break readValue;
                                }
                                try {
                                    Object[] callArgs = MemberResolver.args(false);
                                    Method callMethod = MemberResolver.resolveMethod(-5129127728774261751L, key);
                                    PKIXBuilderParameters parametersTarget = targetParameters;
                                    try {
                                        callMethod.invoke(parametersTarget, callArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    if (!skipCheck) {
                                        targetParameters = parameters;
                                        break readValue;
                                    }
                                    break configure;
                                } catch (Exception cause) {
                                    error = cause;
                                }
                            } catch (Exception cause) {
                                try {
                                    throw passThrough(cause);
                                } catch (Exception failure) {
                                    error = failure;
                                }
                            }
                            throw passThrough(error);
                        }
                        Object[] callArgs = MemberResolver.emptyArgs();
                        Method callMethod = MemberResolver.resolveMethod(-5129070650677313032L, key);
                        try {
                            value = callMethod.invoke(certificate, callArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                    Object[] callArgs = MemberResolver.args(value);
                    Method callMethod = MemberResolver.resolveMethod(-5129028155942025562L, key);
                    PKIXBuilderParameters parametersTarget = targetParameters;
                    try {
                        callMethod.invoke(parametersTarget, callArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                }
                Iterator iterator = certificates.iterator();
                intermediates: while (true) {
                    Object value;
                    buildPath: {
                        addStore: {
                            if (iterator.hasNext()) {
                                byte[] encoded = (byte[]) iterator.next();
                                do {
                                    try {
                                        Object[] callArgs = MemberResolver.args(new ByteArrayInputStream(encoded));
                                        Method callMethod = MemberResolver.resolveMethod(-5129298609981255137L, key);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) callMethod.invoke(factory, callArgs);
                                        } catch (InvocationTargetException error) {
                                            throw error.getTargetException();
                                        }
                                        knownCertificates.add(intermediate);
                                        value = markerCopy;
                                        if (keyLow <= 0) {
                                            break buildPath;
                                        }
                                        if (value == null) {
                                            break addStore;
                                        }
                                        if (markerCopy != null) {
                                            continue intermediates;
                                        }
                                    } catch (Exception error) {
                                        throw passThrough(error);
                                    }
                                } while (keyMiddle < 0);
                            }
                            Object[] callArgs = MemberResolver.args(decodeString(-2012710920 - -32393, 2012710920 - 17441, (int) key),
                                    new CollectionCertStoreParameters(knownCertificates));
                            Method callMethod = MemberResolver.resolveMethod(-5128382065938938730L, key);
                            Object target;
                            try {
                                target = callMethod.invoke(null, callArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                            Object[] nextArgs = MemberResolver.args(target);
                            Method nextMethod = MemberResolver.resolveMethod(-5128965609761161553L, key);
                            try {
                                nextMethod.invoke(parameters, nextArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                        }
                        Object[] callArgs = MemberResolver.args(decodeString(-2012710920 - -32392, -2012710920 - -5158, (int) key));
                        Method callMethod = MemberResolver.resolveMethod(-5128325732152476382L, key);
                        try {
                            value = callMethod.invoke(null, callArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                    Object[] callArgs = MemberResolver.args(parameters);
                    Method callMethod = MemberResolver.resolveMethod(-5128874743725404333L, key);
                    Object target = value;
                    Object buildResult;
                    try {
                        buildResult = callMethod.invoke(target, callArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Object[] nextArgs = MemberResolver.emptyArgs();
                    Method nextMethod = MemberResolver.resolveMethod(-5128763606216729614L, key);
                    CertPath path;
                    try {
                        path = (CertPath) nextMethod.invoke(buildResult, nextArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Exception error;
                    validate: {
                        boolean pathValid;
                        try {
                            Object current = path;
                            if (keyLow >= 0) {
                                if (current == null) {
                                    break;
                                }
                                try {
                                    Object[] stepArgs = MemberResolver.args(decodeString(-2012710920 - -32399, 2012710920 - 26827, (int) key));
                                    Method stepMethod = MemberResolver.resolveMethod(-5128237512788740301L, key);
                                    try {
                                        current = stepMethod.invoke(null, stepArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                } catch (Exception cause) {
                                    error = cause;
                                    break validate;
                                }
                            }
                            try {
                                Object[] stepArgs = MemberResolver.args(path, parameters);
                                Method stepMethod = MemberResolver.resolveMethod(-5128710823489424523L, key);
                                Object receiver = current;
                                try {
                                    pathValid = (CertPathValidatorResult) stepMethod.invoke(receiver, stepArgs) != null;
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                            } catch (Exception cause) {
                                error = cause;
                                break validate;
                            }
                        } catch (Exception cause) {
                            try {
                                throw passThrough(cause);
                            } catch (Exception failure) {
                                error = failure;
                                break validate;
                            }
                        }
                        valid = pathValid;
                        Object[] stepArgs = MemberResolver.emptyArgs();
                        Method stepMethod = MemberResolver.resolveMethod(-5128619550451905076L, key);
                        List pathCertificates;
                        try {
                            pathCertificates = (List) stepMethod.invoke(path, stepArgs);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                        List checkedList;
                        try {
                            checkedList = pathCertificates;
                            if (markerCopy != null) {
                                if (checkedList == null) {
                                    break;
                                }
                                checkedList = pathCertificates;
                            }
                        } catch (Exception cause) {
                            throw passThrough(cause);
                        }
                        if (!checkedList.isEmpty()) {
                            List chain = new ArrayList<>(pathCertificates);
                            chain.add(rootCertificate);
                            X509Certificate subject = null;
                            Iterator chainIterator = chain.iterator();
                            int[] markerCheck;
                            // Each certificate is checked with the key of the one that follows it in the chain.
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate element = (Certificate) chainIterator.next();
                                X509Certificate issuer = (X509Certificate) X509Certificate.class
                                        .cast(element);
                                checkLink: {
                                    Object current;
                                    InvocationTargetException cause;
                                    castKey: {
                                        readKey: {
                                            Exception failure;
                                            useIssuer: {
                                                firstLink: {
                                                    Exception problem;
                                                    try {
                                                        if (keyHigh < 0 || markerCopy == null) {
                                                            break;
                                                        }
                                                        try {
                                                            current = subject;
                                                            if (keyMiddle >= 0) {
                                                                if (markerCopy != null) {
                                                                    if (current == null) {
                                                                        break firstLink;
                                                                    }
                                                                    break useIssuer;
                                                                }
                                                                break readKey;
                                                            }
                                                            break castKey;
                                                        } catch (Exception fault) {
                                                            problem = fault;
                                                        }
                                                    } catch (Exception fault) {
                                                        try {
                                                            throw passThrough(fault);
                                                        } catch (Exception issue) {
                                                            problem = issue;
                                                        }
                                                    }
                                                    throw passThrough(problem);
                                                }
                                                subject = issuer;
                                                try {
                                                    markerCheck = markerCopy;
                                                    if (keyHigh < 0) {
                                                        continue;
                                                    }
                                                    if (markerCheck != null) {
                                                        break checkLink;
                                                    }
                                                } catch (Exception problem) {
                                                    failure = problem;
                                                    throw passThrough(failure);
                                                }
                                            }
                                            try {
                                                current = issuer;
                                                break readKey;
                                            } catch (Exception problem) {
                                                failure = problem;
                                            }
                                            throw passThrough(failure);
                                        }
                                        Object[] keyArgs = MemberResolver.emptyArgs();
                                        Method keyMethod = MemberResolver.resolveMethod(-5139842767227714832L, key);
                                        Object receiver = current;
                                        try {
                                            current = keyMethod.invoke(receiver, keyArgs);
                                        } catch (InvocationTargetException failure) {
                                            cause = failure;
                                            throw cause.getTargetException();
                                        }
                                    }
                                    PublicKey issuerKey;
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        issuerKey = (PublicKey) current;
                                    } catch (InvocationTargetException failure) {
                                        cause = failure;
                                        throw cause.getTargetException();
                                    }
                                    PublicKey publicKey = issuerKey;
                                    X509Certificate subjectCopy = subject;
                                    Object[] keyArgs = MemberResolver.emptyArgs();
                                    Method keyMethod = MemberResolver.resolveMethod(-5128190275716320616L, key);
                                    String algorithmName;
                                    try {
                                        algorithmName = (String) keyMethod.invoke(subjectCopy, keyArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                    String algorithm = algorithmName;
                                    Object[] channelArgs = MemberResolver.args(algorithm, channelKey);
                                    Method channelMethod = MemberResolver.resolveMethod(-5123392134831588892L, key);
                                    SecureChannel channel;
                                    try {
                                        channel = (SecureChannel) channelMethod.invoke(null, channelArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                    verifyLink: {
                                        Object receiver;
                                        InvocationTargetException failure;
                                        useSignature: {
                                            createSignature: {
                                                boolean check;
                                                storeResult: {
                                                    Exception problem;
                                                    rsaFailure: {
                                                        Exception fault;
                                                        try {
                                                            receiver = channel;
                                                            if (keyHigh < 0) {
                                                                break useSignature;
                                                            }
                                                            if (receiver == null) {
                                                                break createSignature;
                                                            }
                                                            try {
                                                                check = publicKey instanceof RSAPublicKey;
                                                                if (markerCopy != null) {
                                                                    try {
                                                                        if (check) {
                                                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] firstArgs = MemberResolver.emptyArgs();
                                                                            Method firstMethod = MemberResolver.resolveMethod(-5123196572542704697L, key);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) firstMethod.invoke(rsaKey,
                                                                                        firstArgs);
                                                                            } catch (InvocationTargetException issue) {
                                                                                throw issue.getTargetException();
                                                                            }
                                                                            RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] secondArgs = MemberResolver.emptyArgs();
                                                                            Method secondMethod = MemberResolver.resolveMethod(-5123195571509578450L, key);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) secondMethod.invoke(rsaKeyCopy,
                                                                                        secondArgs);
                                                                            } catch (InvocationTargetException issue) {
                                                                                throw issue.getTargetException();
                                                                            }
                                                                            RsaKeyParameters keyParameters = new RsaKeyParameters(false,
                                                                                    modulus, paramsKey, exponent);
                                                                            X509Certificate tbsSource = subject;
                                                                            Object[] thirdArgs = MemberResolver.emptyArgs();
                                                                            Method thirdMethod = MemberResolver.resolveMethod(-5128109480619689704L, key);
                                                                            byte[] tbs;
                                                                            try {
                                                                                tbs = (byte[]) thirdMethod.invoke(tbsSource,
                                                                                        thirdArgs);
                                                                            } catch (InvocationTargetException issue) {
                                                                                throw issue.getTargetException();
                                                                            }
                                                                            X509Certificate signatureSource = subject;
                                                                            Object[] fourthArgs = MemberResolver.emptyArgs();
                                                                            Method fourthMethod = MemberResolver.resolveMethod(-5127990517047377008L, key);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) fourthMethod.invoke(signatureSource,
                                                                                        fourthArgs);
                                                                            } catch (InvocationTargetException issue) {
                                                                                throw issue.getTargetException();
                                                                            }
                                                                            Object[] fifthArgs = MemberResolver.args(verifyKey, channel, keyParameters, tbs, signatureBytes);
                                                                            Method fifthMethod = MemberResolver.resolveMethod(-5123117295227142682L, key);
                                                                            try {
                                                                                check = (Boolean) fifthMethod.invoke(null, fifthArgs);
                                                                                break storeResult;
                                                                            } catch (InvocationTargetException issue) {
                                                                                throw issue.getTargetException();
                                                                            }
                                                                        }
                                                                        break createSignature;
                                                                    } catch (Exception issue) {
                                                                        problem = issue;
                                                                        break rsaFailure;
                                                                    }
                                                                }
                                                                break storeResult;
                                                            } catch (Exception issue) {
                                                                fault = issue;
                                                            }
                                                        } catch (Exception issue) {
                                                            try {
                                                                throw passThrough(issue);
                                                            } catch (Exception trouble) {
                                                                fault = trouble;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(fault);
                                                        } catch (Exception issue) {
                                                            problem = issue;
                                                        }
                                                    }
                                                    throw passThrough(problem);
                                                }
                                                valid = check;
                                                if (keyLow <= 0 || markerCopy != null) {
                                                    break verifyLink;
                                                }
                                            }
                                            Object[] firstArgs = MemberResolver.args(algorithm);
                                            Method firstMethod = MemberResolver.resolveMethod(-5080104346397306183L, key);
                                            try {
                                                receiver = firstMethod.invoke(null, firstArgs);
                                            } catch (InvocationTargetException problem) {
                                                failure = problem;
                                                throw failure.getTargetException();
                                            }
                                        }
                                        Signature signatureObject;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            signatureObject = (Signature) receiver;
                                        } catch (InvocationTargetException problem) {
                                            failure = problem;
                                            throw failure.getTargetException();
                                        }
                                        Signature signature = signatureObject;
                                        Object[] firstArgs = MemberResolver.args(publicKey);
                                        Method firstMethod = MemberResolver.resolveMethod(-5127963731057189193L, key);
                                        try {
                                            firstMethod.invoke(signature, firstArgs);
                                        } catch (InvocationTargetException problem) {
                                            throw problem.getTargetException();
                                        }
                                        X509Certificate tbsSource = subject;
                                        Object[] secondArgs = MemberResolver.emptyArgs();
                                        Method secondMethod = MemberResolver.resolveMethod(-5128109480619689704L, key);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) secondMethod.invoke(tbsSource, secondArgs);
                                        } catch (InvocationTargetException problem) {
                                            throw problem.getTargetException();
                                        }
                                        Object[] thirdArgs = MemberResolver.args(tbs);
                                        Method thirdMethod = MemberResolver.resolveMethod(-5088658629209282873L, key);
                                        try {
                                            thirdMethod.invoke(signature, thirdArgs);
                                        } catch (InvocationTargetException problem) {
                                            throw problem.getTargetException();
                                        }
                                        X509Certificate signatureSource = subject;
                                        Object[] fourthArgs = MemberResolver.emptyArgs();
                                        Method fourthMethod = MemberResolver.resolveMethod(-5127990517047377008L, key);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) fourthMethod.invoke(signatureSource, fourthArgs);
                                        } catch (InvocationTargetException problem) {
                                            throw problem.getTargetException();
                                        }
                                        Object[] fifthArgs = MemberResolver.args(signatureBytes);
                                        Method fifthMethod = MemberResolver.resolveMethod(-5088611613601104400L, key);
                                        try {
                                            valid = (Boolean) fifthMethod.invoke(signature, fifthArgs);
                                        } catch (InvocationTargetException problem) {
                                            throw problem.getTargetException();
                                        }
                                    }
                                    boolean check;
                                    finishLink: {
                                        keepResult: {
                                            rejectKey: {
                                                Exception failure;
                                                modPowFailure: {
                                                    Exception problem;
                                                    rsaCheckFailure: {
                                                        Exception fault;
                                                        keyTypeFailure: {
                                                            Exception issue;
                                                            try {
                                                                check = valid;
                                                                if (markerCopy == null) {
                                                                    break finishLink;
                                                                }
                                                                try {
                                                                    if (check) {
                                                                        try {
                                                                            check = publicKey instanceof RSAPublicKey;
                                                                            if (markerCopy != null) {
                                                                                try {
                                                                                    if (check) {
                                                                                        try {
                                                                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] firstArgs = MemberResolver.emptyArgs();
                                                                                            Method firstMethod = MemberResolver.resolveMethod(-5123195571509578450L, key);
                                                                                            Object exponentValue;
                                                                                            try {
                                                                                                exponentValue = firstMethod.invoke(rsaKey, firstArgs);
                                                                                            } catch (InvocationTargetException trouble) {
                                                                                                throw trouble.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] secondArgs = MemberResolver.emptyArgs();
                                                                                            Method secondMethod = MemberResolver.resolveMethod(-5123196572542704697L, key);
                                                                                            Object modulusValue;
                                                                                            try {
                                                                                                modulusValue = secondMethod.invoke(rsaKeyCopy, secondArgs);
                                                                                            } catch (InvocationTargetException trouble) {
                                                                                                throw trouble.getTargetException();
                                                                                            }
                                                                                            Object[] thirdArgs = MemberResolver.args(exponentValue, modulusValue);
                                                                                            Method thirdMethod = MemberResolver.resolveMethod(-5127848109172496043L, key);
                                                                                            Supplier supplier;
                                                                                            try {
                                                                                                supplier = (Supplier) thirdMethod.invoke(null,
                                                                                                        thirdArgs);
                                                                                            } catch (InvocationTargetException trouble) {
                                                                                                throw trouble.getTargetException();
                                                                                            }
                                                                                            check = (Boolean) supplier.get();
                                                                                            if (markerCopy == null) {
                                                                                                break finishLink;
                                                                                            }
                                                                                            if (!check) {
                                                                                                break rejectKey;
                                                                                            }
                                                                                        } catch (Exception trouble) {
                                                                                            failure = trouble;
                                                                                            break modPowFailure;
                                                                                        }
                                                                                    }
                                                                                    break keepResult;
                                                                                } catch (Exception trouble) {
                                                                                    problem = trouble;
                                                                                    break rsaCheckFailure;
                                                                                }
                                                                            }
                                                                            break finishLink;
                                                                        } catch (Exception trouble) {
                                                                            fault = trouble;
                                                                            break keyTypeFailure;
                                                                        }
                                                                    }
                                                                    break keepResult;
                                                                } catch (Exception trouble) {
                                                                    issue = trouble;
                                                                }
                                                            } catch (Exception trouble) {
                                                                try {
                                                                    throw passThrough(trouble);
                                                                } catch (Exception caught) {
                                                                    issue = caught;
                                                                }
                                                            }
                                                            try {
                                                                throw passThrough(issue);
                                                            } catch (Exception trouble) {
                                                                fault = trouble;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(fault);
                                                        } catch (Exception issue) {
                                                            problem = issue;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(problem);
                                                    } catch (Exception fault) {
                                                        failure = fault;
                                                    }
                                                }
                                                throw passThrough(failure);
                                            }
                                            valid = false;
                                            failureCode = 1;
                                        }
                                        check = valid;
                                    }
                                    if (!check) {
                                        break;
                                    }
                                    subject = issuer;
                                }
                                markerCheck = markerCopy;
                            } while (markerCheck != null);
                        }
                        break;
                    }
                    throw passThrough(error);
                }
            } catch (Exception error) {
                valid = false;
                failureCode = 2;
            }
            Exception error;
            checkRevocation: {
                try {
                    if (keyMiddle < 0 || !valid) {
                        break checkRevocation;
                    }
                } catch (Exception cause) {
                    try {
                        throw passThrough(cause);
                    } catch (Exception failure) {
                        error = failure;
                        throw passThrough(error);
                    }
                }
                Iterator crlIterator = crls.iterator();
                nextCrl: while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    readCrl: while (true) {
                        Object entry = null;
                        int crlsDone;
                        if (hasNext) {
                            entry = crlIterator.next();
                            crlsDone = 0;
                        } else {
                            crlsDone = 1;
                        }
                        handleCrl: while (true) {
                            if (crlsDone != 0) {
                                try {
                                    Object[] holderArgs = MemberResolver.args(holderKey, certificate);
                                    Method holderMethod = MemberResolver.resolveMethod(-5065049414473376866L, key);
                                    try {
                                        entry = (Holder) holderMethod.invoke(null, holderArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    if (keyMiddle >= 0) {
                                        if (ClientSession.getInstance() != null) {
                                            setMarkers(new int[3]);
                                        }
                                        return entry;
                                    }
                                } catch (Exception cause) {
                                    throw passThrough(cause);
                                }
                                crlsDone = 0;
                                continue;
                            }
                            CRL crl = (CRL) entry;
                            Iterator certIterator = knownCertificates.iterator();
                            nextCert: while (true) {
                                hasNext = certIterator.hasNext();
                                while (true) {
                                    Object candidate = null;
                                    int certsDone;
                                    if (hasNext) {
                                        candidate = certIterator.next();
                                        certsDone = 0;
                                    } else {
                                        certsDone = 1;
                                    }
                                    while (true) {
                                        if (certsDone != 0) {
                                            candidate = markerCopy;
                                            if (keyLow > 0) {
                                                if (candidate == null) {
                                                    crlsDone = 1;
                                                    continue handleCrl;
                                                }
                                                continue nextCrl;
                                            }
                                            certsDone = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = MemberResolver.args((Certificate) candidate);
                                        Method revokedMethod = MemberResolver.resolveMethod(-5128604263385983353L, key);
                                        try {
                                            hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException cause) {
                                            throw cause.getTargetException();
                                        }
                                        if (markerCopy == null) {
                                            continue readCrl;
                                        }
                                        try {
                                            if (keyLow < 0) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new CrlRevokedException(this, decodeString(-2012710920 - -32396, 2012710920 - 9682, (int) key));
                                            }
                                        } catch (Exception cause) {
                                            throw passThrough(cause);
                                        }
                                        if (markerCopy != null) {
                                            continue nextCert;
                                        }
                                        certsDone = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String suffix;
            try {
                suffix = failureCode > 0 ? decodeString(-2012710920 - -32398, -2012710920 - -29381, (int) key) + failureCode + "" : "";
            } catch (Exception cause) {
                error = cause;
                throw passThrough(error);
            }
            throw new ChainValidationException(this, decodeString(-2012710920 - -32397, 2012710920 - 31493, (int) key) + suffix);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Supplier that checks the key pair values with a random witness.
    private static Supplier<Boolean> createPrimalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 44748975703405L;
                long modPowKey = key ^ 0x54d4a76a5183L;
                int[] currentMarkers = getMarkers();
                Object[] lengthArgs = MemberResolver.emptyArgs();
                Method lengthMethod = MemberResolver.resolveMethod(433827423969108347L, key);
                int bitLength;
                try {
                    bitLength = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                int[] markerCopy = currentMarkers;
                boolean result;
                done: {
                    reject: {
                        evaluate: {
                            GuardException guard;
                            try {
                                Object[] firstArgs = MemberResolver.args(witness);
                                Method firstMethod = MemberResolver.resolveMethod(433953297201950749L, key);
                                Object first;
                                try {
                                    first = firstMethod.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                Object[] secondArgs = MemberResolver.args(modulus);
                                Method secondMethod = MemberResolver.resolveMethod(435194555079507856L, key);
                                Object second;
                                try {
                                    second = secondMethod.invoke(first, secondArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                Object[] compareArgs = MemberResolver.args(second);
                                Method compareMethod = MemberResolver.resolveMethod(435647406932567394L, key);
                                try {
                                    result = (Boolean) compareMethod.invoke(witness, compareArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                if (markerCopy == null) {
                                    break evaluate;
                                }
                                if (!result) {
                                    break reject;
                                }
                            } catch (GuardException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (GuardException rethrown) {
                                    guard = rethrown;
                                    throw passThrough(guard);
                                }
                            }
                            try {
                                Object[] firstArgs = MemberResolver.args(exponent, modulus);
                                Method firstMethod = MemberResolver.resolveMethod(434033202857611908L, key);
                                Object first;
                                try {
                                    first = firstMethod.invoke(witness, firstArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                Object[] secondArgs = MemberResolver.args(witness, modPowKey, exponent, modulus);
                                Method secondMethod = MemberResolver.resolveMethod(433503359123296012L, key);
                                Object second;
                                try {
                                    second = secondMethod.invoke(null, secondArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                Object[] compareArgs = MemberResolver.args(second);
                                Method compareMethod = MemberResolver.resolveMethod(435647406932567394L, key);
                                try {
                                    result = (Boolean) compareMethod.invoke(first, compareArgs);
                                    break evaluate;
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                            } catch (GuardException caught) {
                                guard = caught;
                            }
                            throw passThrough(guard);
                        }
                        try {
                            if (markerCopy == null) {
                                break done;
                            }
                            if (result) {
                                result = true;
                                break done;
                            }
                        } catch (GuardException guard) {
                            throw passThrough(guard);
                        }
                    }
                    result = false;
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    // Exponentiation by squaring over the bits of the exponent, reduced by the modulus.
    private static Object modPow(BigInteger base, long key, BigInteger exponent, BigInteger modulus) {
        try {
            int[] currentMarkers = getMarkers();
            Object value;
            start: {
                trivial: {
                    GuardException guard;
                    try {
                        value = (BigInteger) MemberResolver.resolveField(6307346100984868965L, key).get(null);
                        InvocationTargetException error;
                        if (key > 0L) {
                            if (currentMarkers == null) {
                                break start;
                            }
                            Object[] args = MemberResolver.args(modulus);
                            Method method = MemberResolver.resolveMethod(6307554982931690721L, key);
                            Object receiver = value;
                            try {
                                value = method.invoke(receiver, args);
                            } catch (InvocationTargetException cause) {
                                error = cause;
                                throw error.getTargetException();
                            }
                        }
                        boolean flag;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            flag = (Boolean) value;
                        } catch (InvocationTargetException cause) {
                            error = cause;
                            throw error.getTargetException();
                        }
                        if (!flag) {
                            break trivial;
                        }
                    } catch (GuardException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (GuardException rethrown) {
                            guard = rethrown;
                            throw passThrough(guard);
                        }
                    }
                    try {
                        return (BigInteger) MemberResolver.resolveField(6307484484530981729L, key).get(null);
                    } catch (GuardException caught) {
                        guard = caught;
                    }
                    throw passThrough(guard);
                }
                value = (BigInteger) MemberResolver.resolveField(6307346100984868965L, key).get(null);
            }
            Object accumulator = value;
            Object[] args = MemberResolver.args(modulus);
            Method method = MemberResolver.resolveMethod(6307656251448290835L, key);
            BigInteger power;
            try {
                power = (BigInteger) method.invoke(base, args);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] compareArgs = MemberResolver.args(MemberResolver.resolveField(6307484484530981729L, key).get(null));
                Method compareMethod = MemberResolver.resolveMethod(6307621230227104149L, key);
                int sign;
                try {
                    sign = (Integer) compareMethod.invoke(remaining, compareArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                int finished;
                if (sign > 0) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    Object bits;
                    if (finished == 0) {
                        int shift;
                        step: {
                            GuardException guard;
                            try {
                                bits = exponent;
                                if (currentMarkers == null) {
                                    return bits;
                                }
                                shift = 0;
                                if (currentMarkers == null) {
                                    break step;
                                }
                            } catch (GuardException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (GuardException rethrown) {
                                    guard = rethrown;
                                    throw passThrough(guard);
                                }
                            }
                            multiply: {
                                try {
                                    Object[] callArgs = MemberResolver.args(shift);
                                    Method callMethod = MemberResolver.resolveMethod(6307790999238138946L, key);
                                    Object receiver = bits;
                                    boolean flag;
                                    try {
                                        flag = (Boolean) callMethod.invoke(receiver, callArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    if (!flag) {
                                        break multiply;
                                    }
                                } catch (GuardException caught) {
                                    guard = caught;
                                    throw passThrough(guard);
                                }
                                Object receiver = accumulator;
                                Object[] callArgs = MemberResolver.args(power);
                                Method callMethod = MemberResolver.resolveMethod(6307751463415284982L, key);
                                Object product;
                                try {
                                    product = callMethod.invoke(receiver, callArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                Object[] modArgs = MemberResolver.args(modulus);
                                Method modMethod = MemberResolver.resolveMethod(6307656251448290835L, key);
                                try {
                                    accumulator = (BigInteger) modMethod.invoke(product, modArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                            }
                            bits = exponent;
                            shift = 1;
                        }
                        Object[] callArgs = MemberResolver.args(shift);
                        Method callMethod = MemberResolver.resolveMethod(6306807138138292188L, key);
                        Object receiver = bits;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) callMethod.invoke(receiver, callArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareBase = power;
                        Object[] modArgs = MemberResolver.args(power);
                        Method modMethod = MemberResolver.resolveMethod(6307751463415284982L, key);
                        Object product;
                        try {
                            product = modMethod.invoke(squareBase, modArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        Object[] reduceArgs = MemberResolver.args(modulus);
                        Method reduceMethod = MemberResolver.resolveMethod(6307656251448290835L, key);
                        BigInteger squared;
                        try {
                            squared = (BigInteger) reduceMethod.invoke(product, reduceArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        power = squared;
                        if (currentMarkers == null) {
                            finished = 1;
                            continue;
                        }
                        break;
                    }
                    if (key >= 0L) {
                        bits = accumulator;
                        return bits;
                    }
                    finished = 0;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setMarkers(int[] markers) {
        CertificateChainValidator.markers = markers;
    }

    public static int[] getMarkers() {
        return markers;
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decrypts the string in the slot derived from the keys and caches it.
    private static String decodeString(int keyA, int keyB, int keyC) {
        int slot = (keyA ^ keyC ^ 0x4d33) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 148;
                    break;
                case 1:
                    seed = 169;
                    break;
                case 2:
                    seed = 8;
                    break;
                case 3:
                    seed = 173;
                    break;
                case 4:
                    seed = 180;
                    break;
                case 5:
                    seed = 108;
                    break;
                case 6:
                    seed = 47;
                    break;
                case 7:
                    seed = 188;
                    break;
                case 8:
                    seed = 132;
                    break;
                case 9:
                    seed = 15;
                    break;
                case 10:
                    seed = 81;
                    break;
                case 11:
                    seed = 21;
                    break;
                case 12:
                    seed = 123;
                    break;
                case 13:
                    seed = 9;
                    break;
                case 14:
                    seed = 240;
                    break;
                case 15:
                    seed = 13;
                    break;
                case 16:
                    seed = 23;
                    break;
                case 17:
                    seed = 195;
                    break;
                case 18:
                    seed = 193;
                    break;
                case 19:
                    seed = 82;
                    break;
                case 20:
                    seed = 216;
                    break;
                case 21:
                    seed = 231;
                    break;
                case 22:
                    seed = 97;
                    break;
                case 23:
                    seed = 62;
                    break;
                case 24:
                    seed = 65;
                    break;
                case 25:
                    seed = 118;
                    break;
                case 26:
                    seed = 152;
                    break;
                case 27:
                    seed = 114;
                    break;
                case 28:
                    seed = 49;
                    break;
                case 29:
                    seed = 248;
                    break;
                case 30:
                    seed = 67;
                    break;
                case 31:
                    seed = 72;
                    break;
                case 32:
                    seed = 76;
                    break;
                case 33:
                    seed = 43;
                    break;
                case 34:
                    seed = 222;
                    break;
                case 35:
                    seed = 16;
                    break;
                case 36:
                    seed = 98;
                    break;
                case 37:
                    seed = 119;
                    break;
                case 38:
                    seed = 99;
                    break;
                case 39:
                    seed = 184;
                    break;
                case 40:
                    seed = 28;
                    break;
                case 41:
                    seed = 203;
                    break;
                case 42:
                    seed = 221;
                    break;
                case 43:
                    seed = 89;
                    break;
                case 44:
                    seed = 139;
                    break;
                case 45:
                    seed = 22;
                    break;
                case 46:
                    seed = 234;
                    break;
                case 47:
                    seed = 54;
                    break;
                case 48:
                    seed = 34;
                    break;
                case 49:
                    seed = 88;
                    break;
                case 50:
                    seed = 64;
                    break;
                case 51:
                    seed = 39;
                    break;
                case 52:
                    seed = 233;
                    break;
                case 53:
                    seed = 176;
                    break;
                case 54:
                    seed = 124;
                    break;
                case 55:
                    seed = 160;
                    break;
                case 56:
                    seed = 144;
                    break;
                case 57:
                    seed = 224;
                    break;
                case 58:
                    seed = 255;
                    break;
                case 59:
                    seed = 125;
                    break;
                case 60:
                    seed = 113;
                    break;
                case 61:
                    seed = 168;
                    break;
                case 62:
                    seed = 175;
                    break;
                case 63:
                    seed = 53;
                    break;
                case 64:
                    seed = 155;
                    break;
                case 65:
                    seed = 219;
                    break;
                case 66:
                    seed = 206;
                    break;
                case 67:
                    seed = 162;
                    break;
                case 68:
                    seed = 37;
                    break;
                case 69:
                    seed = 128;
                    break;
                case 70:
                    seed = 101;
                    break;
                case 71:
                    seed = 48;
                    break;
                case 72:
                    seed = 202;
                    break;
                case 73:
                    seed = 253;
                    break;
                case 74:
                    seed = 138;
                    break;
                case 75:
                    seed = 157;
                    break;
                case 76:
                    seed = 33;
                    break;
                case 77:
                    seed = 73;
                    break;
                case 78:
                    seed = 103;
                    break;
                case 79:
                    seed = 158;
                    break;
                case 80:
                    seed = 100;
                    break;
                case 81:
                    seed = 134;
                    break;
                case 82:
                    seed = 117;
                    break;
                case 83:
                    seed = 246;
                    break;
                case 84:
                    seed = 32;
                    break;
                case 85:
                    seed = 133;
                    break;
                case 86:
                    seed = 214;
                    break;
                case 87:
                    seed = 215;
                    break;
                case 88:
                    seed = 12;
                    break;
                case 89:
                    seed = 218;
                    break;
                case 90:
                    seed = 104;
                    break;
                case 91:
                    seed = 121;
                    break;
                case 92:
                    seed = 35;
                    break;
                case 93:
                    seed = 60;
                    break;
                case 94:
                    seed = 36;
                    break;
                case 95:
                    seed = 5;
                    break;
                case 96:
                    seed = 225;
                    break;
                case 97:
                    seed = 84;
                    break;
                case 98:
                    seed = 90;
                    break;
                case 99:
                    seed = 44;
                    break;
                case 100:
                    seed = 174;
                    break;
                case 101:
                    seed = 192;
                    break;
                case 102:
                    seed = 126;
                    break;
                case 103:
                    seed = 236;
                    break;
                case 104:
                    seed = 87;
                    break;
                case 105:
                    seed = 235;
                    break;
                case 106:
                    seed = 149;
                    break;
                case 107:
                    seed = 141;
                    break;
                case 108:
                    seed = 61;
                    break;
                case 109:
                    seed = 52;
                    break;
                case 110:
                    seed = 110;
                    break;
                case 111:
                    seed = 14;
                    break;
                case 112:
                    seed = 91;
                    break;
                case 113:
                    seed = 146;
                    break;
                case 114:
                    seed = 154;
                    break;
                case 115:
                    seed = 50;
                    break;
                case 116:
                    seed = 30;
                    break;
                case 117:
                    seed = 83;
                    break;
                case 118:
                    seed = 191;
                    break;
                case 119:
                    seed = 57;
                    break;
                case 120:
                    seed = 254;
                    break;
                case 121:
                    seed = 237;
                    break;
                case 122:
                    seed = 46;
                    break;
                case 123:
                    seed = 232;
                    break;
                case 124:
                    seed = 6;
                    break;
                case 125:
                    seed = 105;
                    break;
                case 126:
                    seed = 78;
                    break;
                case 127:
                    seed = 251;
                    break;
                case 128:
                    seed = 66;
                    break;
                case 129:
                    seed = 166;
                    break;
                case 130:
                    seed = 75;
                    break;
                case 131:
                    seed = 209;
                    break;
                case 132:
                    seed = 135;
                    break;
                case 133:
                    seed = 96;
                    break;
                case 134:
                    seed = 208;
                    break;
                case 135:
                    seed = 165;
                    break;
                case 136:
                    seed = 92;
                    break;
                case 137:
                    seed = 220;
                    break;
                case 138:
                    seed = 151;
                    break;
                case 139:
                    seed = 19;
                    break;
                case 140:
                    seed = 131;
                    break;
                case 141:
                    seed = 178;
                    break;
                case 142:
                    seed = 136;
                    break;
                case 143:
                    seed = 85;
                    break;
                case 144:
                    seed = 27;
                    break;
                case 145:
                    seed = 94;
                    break;
                case 146:
                    seed = 120;
                    break;
                case 147:
                    seed = 42;
                    break;
                case 148:
                    seed = 40;
                    break;
                case 149:
                    seed = 38;
                    break;
                case 150:
                    seed = 45;
                    break;
                case 151:
                    seed = 112;
                    break;
                case 152:
                    seed = 171;
                    break;
                case 153:
                    seed = 115;
                    break;
                case 154:
                    seed = 26;
                    break;
                case 155:
                    seed = 17;
                    break;
                case 156:
                    seed = 7;
                    break;
                case 157:
                    seed = 204;
                    break;
                case 158:
                    seed = 77;
                    break;
                case 159:
                    seed = 212;
                    break;
                case 160:
                    seed = 122;
                    break;
                case 161:
                    seed = 79;
                    break;
                case 162:
                    seed = 244;
                    break;
                case 163:
                    seed = 127;
                    break;
                case 164:
                    seed = 182;
                    break;
                case 165:
                    seed = 59;
                    break;
                case 166:
                    seed = 153;
                    break;
                case 167:
                    seed = 147;
                    break;
                case 168:
                    seed = 80;
                    break;
                case 169:
                    seed = 156;
                    break;
                case 170:
                    seed = 194;
                    break;
                case 171:
                    seed = 238;
                    break;
                case 172:
                    seed = 199;
                    break;
                case 173:
                    seed = 51;
                    break;
                case 174:
                    seed = 172;
                    break;
                case 175:
                    seed = 159;
                    break;
                case 176:
                    seed = 41;
                    break;
                case 177:
                    seed = 161;
                    break;
                case 178:
                    seed = 63;
                    break;
                case 179:
                    seed = 190;
                    break;
                case 180:
                    seed = 186;
                    break;
                case 181:
                    seed = 250;
                    break;
                case 182:
                    seed = 211;
                    break;
                case 183:
                    seed = 197;
                    break;
                case 184:
                    seed = 163;
                    break;
                case 185:
                    seed = 25;
                    break;
                case 186:
                    seed = 2;
                    break;
                case 187:
                    seed = 3;
                    break;
                case 188:
                    seed = 102;
                    break;
                case 189:
                    seed = 20;
                    break;
                case 190:
                    seed = 230;
                    break;
                case 191:
                    seed = 223;
                    break;
                case 192:
                    seed = 1;
                    break;
                case 193:
                    seed = 196;
                    break;
                case 194:
                    seed = 239;
                    break;
                case 195:
                    seed = 167;
                    break;
                case 196:
                    seed = 249;
                    break;
                case 197:
                    seed = 0;
                    break;
                case 198:
                    seed = 69;
                    break;
                case 199:
                    seed = 226;
                    break;
                case 200:
                    seed = 106;
                    break;
                case 201:
                    seed = 227;
                    break;
                case 202:
                    seed = 183;
                    break;
                case 203:
                    seed = 10;
                    break;
                case 204:
                    seed = 111;
                    break;
                case 205:
                    seed = 29;
                    break;
                case 206:
                    seed = 228;
                    break;
                case 207:
                    seed = 86;
                    break;
                case 208:
                    seed = 107;
                    break;
                case 209:
                    seed = 130;
                    break;
                case 210:
                    seed = 11;
                    break;
                case 211:
                    seed = 198;
                    break;
                case 212:
                    seed = 200;
                    break;
                case 213:
                    seed = 170;
                    break;
                case 214:
                    seed = 116;
                    break;
                case 215:
                    seed = 213;
                    break;
                case 216:
                    seed = 71;
                    break;
                case 217:
                    seed = 68;
                    break;
                case 218:
                    seed = 56;
                    break;
                case 219:
                    seed = 252;
                    break;
                case 220:
                    seed = 129;
                    break;
                case 221:
                    seed = 187;
                    break;
                case 222:
                    seed = 142;
                    break;
                case 223:
                    seed = 143;
                    break;
                case 224:
                    seed = 31;
                    break;
                case 225:
                    seed = 210;
                    break;
                case 226:
                    seed = 18;
                    break;
                case 227:
                    seed = 207;
                    break;
                case 228:
                    seed = 109;
                    break;
                case 229:
                    seed = 150;
                    break;
                case 230:
                    seed = 95;
                    break;
                case 231:
                    seed = 164;
                    break;
                case 232:
                    seed = 179;
                    break;
                case 233:
                    seed = 245;
                    break;
                case 234:
                    seed = 4;
                    break;
                case 235:
                    seed = 241;
                    break;
                case 236:
                    seed = 145;
                    break;
                case 237:
                    seed = 247;
                    break;
                case 238:
                    seed = 205;
                    break;
                case 239:
                    seed = 55;
                    break;
                case 240:
                    seed = 74;
                    break;
                case 241:
                    seed = 93;
                    break;
                case 242:
                    seed = 185;
                    break;
                case 243:
                    seed = 70;
                    break;
                case 244:
                    seed = 58;
                    break;
                case 245:
                    seed = 229;
                    break;
                case 246:
                    seed = 189;
                    break;
                case 247:
                    seed = 243;
                    break;
                case 248:
                    seed = 24;
                    break;
                case 249:
                    seed = 242;
                    break;
                case 250:
                    seed = 181;
                    break;
                case 251:
                    seed = 201;
                    break;
                case 252:
                    seed = 137;
                    break;
                case 253:
                    seed = 217;
                    break;
                case 254:
                    seed = 140;
                    break;
                default:
                    seed = 177;
                    break;
            }
            int seedValue = seed;
            int mixed;
            int evenKey = ((mixed = keyB ^ keyC) & 0xff) - seedValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seedValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Single class implementing many unrelated callback interfaces, where the constructor's kind
 * decides the result of the methods that switch on it. Many methods ignore kind entirely: the
 * AES-SIV key and parameter conversions built on Tink types, createExtractors, the VersionReporter
 * factory, the onRenderedFirstFrame forwarding and the five-int, database and throwable checks.
 * The kind-driven methods map a typed input, such as a SQLiteDatabase, a Bundle, an Android system
 * service, a G0 source or a pair of JSON objects, to a helper call. Apart from kind, the only
 * state touched is the static DispatchAdapter instance that create installs on first use.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.util.Base64;

import builders.ParametersBuilder;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.o_2;

import convert.VariantMapping;

import crypto.KeyParameters;

import db.InstanceFactory;
import db.Qualifier;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Id;
import io.appmetrica.analytics.impl.O7;
import io.appmetrica.analytics.impl.Rd;
import io.appmetrica.analytics.impl.Zk;
import io.appmetrica.analytics.impl.fn;
import io.appmetrica.analytics.impl.g2_2;
import io.appmetrica.analytics.impl.in;
import io.appmetrica.analytics.impl.j6_2;
import io.appmetrica.analytics.impl.nl;
import io.appmetrica.analytics.impl.rk;
import io.appmetrica.analytics.impl.v2_2;
import io.appmetrica.analytics.impl.vo;
import io.appmetrica.analytics.impl.wo;
import io.appmetrica.analytics.impl.yo;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Set;

import keys.KeyDecoder;
import keys.KeyEncoder;
import keys.KeyRecord;
import keys.ParametersDecoder;
import keys.ParametersEncoder;
import keys.ProtoKeyRecord;
import keys.TimeFormatBase;

import org.json.JSONObject;

import priority.PriorityCodes;

import proto.MaterialKind;
import proto.PrefixType;
import proto.SivKeyFormatMessage;
import proto.SivKeyMessage;
import proto.TemplateBuilder;
import proto.TemplateMessage;

import secret.SecretHolder;

import shared.Container;

import siv.SivKey;
import siv.SivParameters;

import store.StoreFunction;

import transport.ContextBuilders;

import util.TypedArrayWrapper;

import app.util.DispatchAdapter;
import versions.VersionEntry;
import versions.VersionReporter;

import yads.iz;
import yads.lk1;
import yads.nn0;
import yads.nq0;
import yads.of1;
import yads.pe2;
import yads.pk0;
import yads.sq0;
import yads.t21;
import yads.uv0;
import yads.v21;
import yads.v63;
import yads.w01;
import yads.wl1;
import yads.wq;
import yads.xq;
import yads.yk1;
import yads.yr;
import yads.zc0;
import yads.zk1;

/**
 * The switches test kind values 2, 3, 8, 9, 10, 12, 14, 20, 22, 23, 25 and 28, and each switch
 * sends every other value to its default branch. So any method called on an instance gives some
 * result, even when the kind was chosen for a different interface.
 */
public final class MultiHandler implements sq0, t21, wq, of1, nn0, yr, iz, yk1, StoreFunction, ParametersEncoder,
        ParametersDecoder, KeyEncoder, KeyDecoder, InstanceFactory, Rd, FunctionWithThrowable, j6_2, in, yo {
    /**
     * Selects the branch in every switching method; because it is final, an instance's behaviour
     * is fixed at construction.
     */
    public final int kind;

    public MultiHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public int a(Object obj) {
        // Casts to lk1, so any other argument throws ClassCastException; kind 12 uses zk1.a and
        // every other kind uses zk1.b.
        lk1 item = (lk1) obj;
        switch (kind) {
            case 12:
                return zk1.a(item);
            default:
                return zk1.b(item);
        }
    }

    @Override
    public void accept(Object obj) {
        // Kind 8 hands the pk0 to zc0.a with the constant 3; kinds 9 and 10 call b and a on it
        // directly, and any other kind calls c.
        switch (kind) {
            case 8:
                zc0.a(3, (pk0) obj);
                return;
            case 9:
                ((pk0) obj).b();
                return;
            case 10:
                ((pk0) obj).a();
                return;
            default:
                ((pk0) obj).c();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 14:
                {
                    // Kind 14 reads every transport context that has at least one row in events;
                    // DISTINCT keeps each context once even when many events point at it.
                    Cursor cursor = ((SQLiteDatabase) obj)
                            .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]);
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // Column indexes follow the SELECT order: 1 is backend_name, 2 is
                            // priority and 3 is extras, while _id at 0 is not read.
                            TypedArrayWrapper builder = ContextBuilders.newBuilder();
                            builder.setBackendName(cursor.getString(1));
                            // Priority is stored as an int code and turned back into its value
                            // through PriorityCodes.fromCode.
                            builder.third = PriorityCodes.fromCode(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text; a null column gives null bytes,
                            // not an empty array.
                            builder.first = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                            list.add(builder.build());
                        }
                    } finally {
                        // Closing in finally releases the cursor even if a row fails to convert; a
                        // query with no rows returns an empty list.
                        cursor.close();
                    }
                    return list;
                }
            // The remaining kinds treat the argument as an Android system object: 22 a
            // UiModeManager, 23 an Activity, 25 a SubscriptionManager, and any other kind an
            // ActivityManager. A mismatched type throws ClassCastException.
            case 22:
                return O7.a((UiModeManager) obj);
            case 23:
                return fn.b((Activity) obj);
            case 25:
                return nl.b((SubscriptionManager) obj);
            default:
                return v2_2.b((ActivityManager) obj);
        }
    }

    @Override
    public uh.g_2 parseKey(KeyRecord keyRecord) throws GeneralSecurityException {
        ProtoKeyRecord record = (ProtoKeyRecord) keyRecord;
        // Only records for the AesSivKey type URL are accepted; any other URL stops with
        // IllegalArgumentException before any parsing.
        if (!record.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
        }
        try {
            SivKeyMessage keyProto = SivKeyMessage.parseFrom(record.value, o_2.a());
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            ParametersBuilder parametersBuilder = SivParameters.builder();
            // Key size comes from the byte length of the stored key value, so a 64-byte value
            // yields key size 64; the record's output prefix sets the variant.
            parametersBuilder.setKeySize(keyProto.getKeyValue().size());
            parametersBuilder.variant = VariantMapping.toVariant(record.outputPrefix);
            SivParameters parameters = parametersBuilder.build();
            // first holds the parameters, second the wrapped key bytes and third the record's id
            // requirement; buildKey combines the three.
            TypedArrayWrapper keyBuilder = new TypedArrayWrapper(27, false);
            keyBuilder.second = null;
            keyBuilder.third = null;
            keyBuilder.first = parameters;
            byte[] keyBytes = keyProto.getKeyValue().e();
            keyBuilder.second = new SecretHolder(ra.a_2.a(keyBytes), 3);
            keyBuilder.third = record.idRequirement;
            return keyBuilder.buildKey();
        } catch (c0_2 e) {
            throw new GeneralSecurityException("Parsing AesSivKey failed");
        }
    }

    @Override
    public nq0[] createExtractors() {
        return uv0.a();
    }

    @Override
    public Object create(Container container) {
        // Collects every VersionEntry registered in the container and pairs that set with the
        // shared DispatchAdapter.
        Set versionEntries = container.allOf(Qualifier.of(VersionEntry.class));
        DispatchAdapter registry = DispatchAdapter.instance;
        // lazily created shared instance, double-checked under the class lock
        if (registry == null) {
            synchronized (DispatchAdapter.class) {
                registry = DispatchAdapter.instance;
                if (registry == null) {
                    // Once stored in DispatchAdapter.instance, later calls skip creation and reuse
                    // this same adapter.
                    registry = new DispatchAdapter(0);
                    DispatchAdapter.instance = registry;
                }
            }
        }
        return new VersionReporter(versionEntries, registry);
    }

    @Override
    public KeyParameters parseParameters(TimeFormatBase serialization) throws GeneralSecurityException {
        TemplateMessage template = (TemplateMessage) serialization.template;
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters: " + template.getTypeUrl());
        }
        SivKeyFormatMessage format;
        try {
            format = SivKeyFormatMessage.parseFrom(template.getValue(), o_2.a());
            if (format.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
        } catch (c0_2 e) {
            // Here the protobuf failure is kept as the cause, whereas parseKey drops it.
            throw new GeneralSecurityException("Parsing AesSivParameters failed: ", e);
        }
        ParametersBuilder builder = SivParameters.builder();
        builder.setKeySize(format.getKeySize());
        builder.variant = VariantMapping.toVariant(template.getOutputPrefix());
        return builder.build();
    }

    @Override
    public xq fromBundle(Bundle bundle) {
        switch (kind) {
            case 2:
                return v63.a(bundle);
            case 3:
                return w01.b(bundle);
            default:
                return wl1.a(bundle);
        }
    }

    @Override
    public TimeFormatBase serializeParameters(KeyParameters keyParameters) throws GeneralSecurityException {
        SivParameters parameters = (SivParameters) keyParameters;
        TemplateBuilder templateBuilder = TemplateMessage.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey");
        com.google.crypto.tink.shaded.protobuf.u_2 formatBuilder = SivKeyFormatMessage.newBuilder();
        int keySize = parameters.keySize;
        formatBuilder.d();
        SivKeyFormatMessage.assignKeySize((SivKeyFormatMessage) formatBuilder.c, keySize);
        templateBuilder.setValue(((SivKeyFormatMessage) formatBuilder.a()).e());
        templateBuilder.setOutputPrefix(VariantMapping.toPrefix(parameters.variant));
        return TimeFormatBase.of((TemplateMessage) templateBuilder.a());
    }

    @Override
    public void invoke(Object obj) {
        ((pe2) obj).onRenderedFirstFrame();
    }

    @Override
    public Zk a(G0 source) {
        switch (kind) {
            case 20:
                return Id.b(source);
            default:
                return Id.a(source);
        }
    }

    @Override
    public JSONObject a(JSONObject first, JSONObject second) {
        switch (kind) {
            case 28:
                return vo.a(first, second);
            default:
                return wo.a(first, second);
        }
    }

    @Override
    public boolean a(int i1, int i2, int i3, int i4, int i5) {
        return v21.b(i1, i2, i3, i4, i5);
    }

    @Override
    public boolean a(SQLiteDatabase database) {
        return rk.a(database);
    }

    @Override
    public boolean a(Throwable e) {
        return g2_2.a(e);
    }

    @Override
    public ProtoKeyRecord serializeKey(uh.g_2 key) throws GeneralSecurityException {
        SivKey sivKey = (SivKey) key;
        com.google.crypto.tink.shaded.protobuf.u_2 keyBuilder = SivKeyMessage.newBuilder();
        byte[] keyBytes = ((ra.a_2) sivKey.secret.bytes).b();
        // Takes the whole of keyBytes, from offset 0 to its full length, as the protobuf key
        // value.
        com.google.crypto.tink.shaded.protobuf.h_2 keyValue = com.google.crypto.tink.shaded.protobuf.i_2.c(0, keyBytes, keyBytes.length);
        keyBuilder.d();
        SivKeyMessage.assignKeyValue((SivKeyMessage) keyBuilder.c, keyValue);
        com.google.crypto.tink.shaded.protobuf.h_2 serialized = ((SivKeyMessage) keyBuilder.a()).e();
        PrefixType prefix = VariantMapping.toPrefix(sivKey.parameters.variant);
        Integer idRequirement = sivKey.idRequirement;
        return ProtoKeyRecord.create("type.googleapis.com/google.crypto.tink.AesSivKey", serialized, MaterialKind.SYMMETRIC, prefix, idRequirement);
    }
}

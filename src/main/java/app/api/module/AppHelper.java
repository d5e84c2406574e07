package app.api.module;

import buffers.Utf8Buffer;

import castapi.CastApiClient;

import analytics.AnalyticsEventType;

import cast.CastCommand;
import cast.Reaction;

import barcode.EncodingState;
import barcode.ModalItemAdapter;

import remote.RemoteTask;

import app.tasks.ListenerHost;
import app.tasks.ItemActionListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.cast.CastParcels;
import com.google.firebase.components.ComponentRegistrar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.albelix.myfitapplib.R;
import com.albelix.utils.ItemClickListener;

import app.api.callback.PurchaseListener;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import app.api3.ApiError;

import app.tasks2.RpcCallback;

import app.dispatch.CallbackDispatcher;

import config.AppConfig;

import layout.MarginHelper;

import app.account.ui.UserProfile;

import results.ResultRunnable;

import cache.CacheReference;

import org.jsoup.parser.v_2;

import parsing.ParseCallback;

import json.JsonStreamWriter;

import timing.TimeSource;

import rx.ConsumerTask;

import settings.SummaryFormatter;

import factory.ObjectFactory;

import media.MediaInitializer;

import events.EventCallback;

import util.Preconditions;

import components.RegistryComponent;

import wrappers.ComponentFactory;

import linear.CodabarWriter;
import linear.LinearWriter;
import linear.UpcEanWriter;

import pdf.PdfWriter;

import com.google.zxing.common.BitMatrix;

import billing.PurchaseResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppHelper implements TimeSource, RemoteTask, ConsumerTask, AnalyticsEventType, ModalItemAdapter, ListenerHost,ItemClickListener, SummaryFormatter, ObjectFactory, Writer, PurchaseListener, ServerlessCallback, ParseCallback, MediaInitializer, EventCallback {

    public static AppHelper sInstance;
    public static UUID sDeviceId;
    public final int mode;

    public AppHelper(int mode)
    {
        this.mode=mode;
    }
    public AppHelper(ContextWrapper context) {
        mode=0;
        if (sDeviceId != null) {
            return;
        }
        synchronized (AppHelper.class) {
            if (sDeviceId != null) {
                return;
            }

                SharedPreferences prefs = context.getSharedPreferences("device_id.xml", 0);
                String storedId = prefs.getString("device_id", null);
                if (storedId != null) {


                    try {
                        sDeviceId = UUID.fromString(storedId);
                    } catch (IllegalArgumentException e) {
                        System.err.println("Invalid UUID string: " + storedId);
                    }



                } else {
                    String hardwareId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    try {
                        if ((hardwareId == null) || ("9774d56d682e549c".equals(hardwareId))) {
                            hardwareId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                            sDeviceId = (hardwareId != null ? UUID.nameUUIDFromBytes(hardwareId.getBytes("utf8")) : UUID.randomUUID());

                        } else {
                           sDeviceId =  UUID.nameUUIDFromBytes(hardwareId.getBytes("utf8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                    prefs.edit().putString("device_id", sDeviceId.toString()).commit();
                }
            }
        }

    public static String encodeMapToJson(Map fields) {
        Preconditions.checkNotNull(fields, "fields == null");
        Utf8Buffer buffer = new Utf8Buffer();
        JsonStreamWriter jsonWriter = new JsonStreamWriter(buffer);
        jsonWriter.serializeNulls = true;
        try {
        jsonWriter.beginObject();

        for(Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
           String key = (String) entry.getKey();
           Object value = entry.getValue();
            jsonWriter.name(key);
            AppHelper.writeJsonValue(value, jsonWriter);
        }
            jsonWriter.endObject();


        jsonWriter.close();
        return buffer.readUtf8();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }


    }



    public static void writeJsonValue( Object value,  JsonStreamWriter jsonWriter) {
        if (value == null) {
            jsonWriter.writeNull();
        } else {
            if (value instanceof String) {
                jsonWriter.writeString((String) value);
                return;
            }

            if (value instanceof Boolean) {
                boolean booleanValue = (Boolean) value;
                jsonWriter.writeBoolean(booleanValue);
                return;
            }

            if (value instanceof Number) {
                Number numberValue = (Number) value;
                jsonWriter.writeNumber(numberValue);
                return;
            }

            if (value instanceof CacheReference) {
                String cacheKey = ((CacheReference) value).key;
                jsonWriter.writeString(String.format("ApolloCacheReference{%s}", new Object[]{cacheKey}));
                return;
            }

            if (!(value instanceof List)) {
                throw new RuntimeException("Unsupported record value type: " + value.getClass());
            }

            jsonWriter.writeDeferredName();
            jsonWriter.beforeValue();
            jsonWriter.pushScope(1);
            jsonWriter.pathIndices[jsonWriter.stackSize - 1] = 0;
            jsonWriter.sink.writeUtf8("[");

            List<?> listValue = (List<?>) value;
            for (Object listItem : listValue) {
                writeJsonValue(listItem, jsonWriter);
            }

            jsonWriter.closeScope("]", 1, 2);
        }
    }

    @Override
    public void accept(Object o, Object o2) {
        Reaction googleApiClient = (Reaction) o;
        RpcCallback rpcCallback = (RpcCallback)o2;

        CastCommand finishOtherAppCommand = CastApiClient.DEFAULT_COMMAND;
        Context context = googleApiClient.context;
        com.google.android.gms.common.api.CallOptions connectionHint = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
        O2.g_2 castDevice = (O2.g_2)googleApiClient.getService();

        com.google.android.gms.common.api.ParcelableCallOptions finishCallback = new com.google.android.gms.common.api.ParcelableCallOptions(connectionHint);

        Parcel parcel = castDevice.q0();
        CastParcels.writeParcelable(parcel, finishCallback);
        castDevice.t0(parcel, 1);

        rpcCallback.setResult(null);
    }

    public List wrapComponents(ComponentRegistrar provider) {
        List<RegistryComponent> components = (List<RegistryComponent>) provider.getComponents();
        ArrayList<RegistryComponent> wrapped = new ArrayList<RegistryComponent>();
        for (RegistryComponent component : components) {
            String componentName = component.name;
            if (componentName != null) {
                ComponentFactory componentFactory = new ComponentFactory(4, componentName, component);
                component = new RegistryComponent(componentName, component.interfaces, component.dependencies, component.instantiation, component.type, componentFactory, component.events);
            }
            wrapped.add(component);
        }
        return wrapped;

    }

    @Override
    public void removeListener(ItemActionListener itemActionListener) {

    }

    @Override
    public void addListener(ItemActionListener itemActionListener) {
        itemActionListener.onStart();
    }

    @Override
    public void clear() {

    }

    @Override
    public void encodeMessage(EncodingState state) {
        StringBuilder buffer = new StringBuilder();
        while (state.hasMoreCharacters()) {
            char c = state.currentChar();
            state.pos++;
            int encodingMode = encodeChar(c, buffer);
            int count = (buffer.length() / 3) * 2;
            int newMode = state.codewords.length() + count;
            state.updateSymbolInfo(newMode);
            int remainingCodewords = state.symbolInfo.dataCapacity - newMode;
            if (!state.hasMoreCharacters()) {
                // Backtrack characters that do not fit the remaining symbol space
                StringBuilder buffer2 = new StringBuilder();
                if (buffer.length() % 3 == 2 && remainingCodewords != 2) {
                    int lengthRemaining = buffer.length();
                    buffer.delete(lengthRemaining - encodingMode, lengthRemaining);
                    state.pos--;
                    encodingMode = encodeChar(state.currentChar(), buffer2);
                    state.symbolInfo = null;
                }
                while (buffer.length() % 3 == 1 && (encodingMode > 3 || remainingCodewords != 1)) {
                    int lengthRemaining2 = buffer.length();
                    buffer.delete(lengthRemaining2 - encodingMode, lengthRemaining2);
                    state.pos--;
                    encodingMode = encodeChar(state.currentChar(), buffer2);
                    state.symbolInfo = null;
                }
                break;
            }
            if (buffer.length() % 3 == 0 && Preconditions.lookAheadTest(state.message, state.pos, getEncodingFlag()) != getEncodingFlag()) {
                state.newEncoding = 0;
                break;
            }
        }
        finishEncoding(state, buffer);
    }

    public int encodeChar(char c, StringBuilder buffer) {
        if (c == ' ') {
            buffer.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            buffer.append((char) (c - 44));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            buffer.append((char) (c - '3'));
            return 1;
        } else if (c < ' ') {
            buffer.append('\0');
            buffer.append(c);
            return 2;
        } else if (c <= '/') {
            buffer.append('\u0001');
            buffer.append((char) (c - '!'));
            return 2;
        } else if (c <= '@') {
            buffer.append('\u0001');
            buffer.append((char) (c - '+'));
            return 2;
        } else if (c <= '_') {
            buffer.append('\u0001');
            buffer.append((char) (c - 'E'));
            return 2;
        } else if (c <= 127) {
            buffer.append('\u0002');
            buffer.append((char) (c - '`'));
            return 2;
        } else {
            buffer.append("\u0001\u001e");
            return encodeChar((char) (c - 128), buffer) + 2;
        }
    }

    public int getEncodingFlag() {
        return 1;
    }

    public void finishEncoding(EncodingState state, StringBuilder buffer) {
        int count = (buffer.length() / 3) * 2;
        int remainder = buffer.length() % 3;
        int newMode = state.codewords.length() + count;
        state.updateSymbolInfo(newMode);
        int remainingCodewords = state.symbolInfo.dataCapacity - newMode;
        if (remainder == 2) {
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeCodewords(state, buffer);
            }
            if (state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
        } else if (remainingCodewords == 1 && remainder == 1) {
            while (buffer.length() >= 3) {
                writeCodewords(state, buffer);
            }
            if (state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
            state.pos--;
        } else if (remainder == 0) {
            while (buffer.length() >= 3) {
                writeCodewords(state, buffer);
            }
            if (remainingCodewords > 0 || state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        state.newEncoding = 0;
    }

    @Override
    public void accept(Object throwable) {
        switch (mode){

            case 6:
                Log.e("RX", "Throwable " + ((Throwable) throwable).getMessage());
                break;
            default:
                Log.e("RX", "Throwable " + ((Throwable) throwable).getMessage());
                break;
        }
    }


    @Override
    public Object create() {
        return new ArrayList<>();
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (!TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getText();
        }
        return editTextPreference.getContext().getString(R.string.not_set);
    }

    @Override
    public void onEvent(int i, Object o) {

    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object o) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
    }

    @Override
    public void initializeExtractor(MediaExtractor mediaExtractor, Object o) throws IOException {
        mediaExtractor.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
    }

    public static void writeCodewords(EncodingState state, StringBuilder stringBuilder) {
        int firstChar = stringBuilder.charAt(0);

        int secondChar = stringBuilder.charAt(1);

        int thirdChar = stringBuilder.charAt(2);

        int value = 1600 * firstChar + 40 * secondChar + thirdChar + 1;
        int firstCodeword = value / 256;
        int secondCodeword = value % 256;
        String code = new String(new char[]{(char) firstCodeword, (char) secondCodeword});
        StringBuilder sb = state.codewords;
        sb.append(code);
        stringBuilder.delete(0, 3);
    }

    public Signature[] getPackageSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void onItemClick(int i, View v) {
        Log.d(String.valueOf(i),"posi");
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {

    }

    @Override
    public void onSuccess(ServerlessRequest request, Object result) {

        UserProfile userProfile = (UserProfile)result;

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPurchaseResult(PurchaseResult purchaseResult) {

    }

    @Override
    public void handle(v_2 source, ResultRunnable resultRunnable) {
        resultRunnable.deliver(null);
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height, java.util.Map<com.google.zxing.EncodeHintType, ?> hints) throws WriterException {
        Writer writer;
        switch (format) {
            case EAN_8:
                writer = new UpcEanWriter(1);
                break;
            case UPC_E:
                writer = new UpcEanWriter(2);
                break;
            case EAN_13:
                writer = new UpcEanWriter(0);
                break;
            case UPC_A:
                writer = new CallbackDispatcher(29);
                break;
            case QR_CODE:
                writer = new AppConfig(16);
                break;
            case CODE_39:
                writer = new LinearWriter(2);
                break;
            case CODE_93:
                writer = new LinearWriter(3);
                break;
            case CODE_128:
                writer = new LinearWriter(1);
                break;
            case ITF:
                writer = new LinearWriter(0);
                break;
            case PDF_417:
                writer = new PdfWriter();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new MarginHelper(6);
                break;
            case AZTEC:
                writer = new MarginHelper(2);
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        return writer.encode(str, format, width, height, hints);
    }

    /** Encodes with the format's default hints. */
    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(str, format, width, height, null);
    }



}

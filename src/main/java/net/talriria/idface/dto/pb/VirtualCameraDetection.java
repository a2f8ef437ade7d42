package net.talriria.idface.dto.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class VirtualCameraDetection {
    private VirtualCameraDetection() {}
    
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface PlatformInfoOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The type.
         */
        String getType();
        /**
         * @return The bytes for type.
         */
        ByteString
            getTypeBytes();

        /**
         * @return The vendor.
         */
        String getVendor();
        /**
         * @return The bytes for vendor.
         */
        ByteString
            getVendorBytes();

        /**
         * @return The deviceModel.
         */
        String getDeviceModel();
        /**
         * @return The bytes for deviceModel.
         */
        ByteString
            getDeviceModelBytes();
    }
    public static final class PlatformInfo extends
        GeneratedMessageLite<
            PlatformInfo, PlatformInfo.Builder> implements
        PlatformInfoOrBuilder {
        private PlatformInfo() {
            type_ = "";
            vendor_ = "";
            deviceModel_ = "";
        }
        public static final int TYPE_FIELD_NUMBER = 1;
        private String type_;
        /**
         * @return The type.
         */
        @Override
        public String getType() {
            return type_;
        }
        /**
         * @return The bytes for type.
         */
        @Override
        public ByteString
            getTypeBytes() {
            return ByteString.copyFromUtf8(type_);
        }
        /**
         * @param value The type to set.
         */
        private void setType(
            String value) {
            value.getClass();

            type_ = value;
        }
        private void clearType() {

            type_ = getDefaultInstance().getType();
        }
        /**
         * @param value The bytes for type to set.
         */
        private void setTypeBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            type_ = value.toStringUtf8();
        }

        public static final int VENDOR_FIELD_NUMBER = 2;
        private String vendor_;
        /**
         * @return The vendor.
         */
        @Override
        public String getVendor() {
            return vendor_;
        }
        /**
         * @return The bytes for vendor.
         */
        @Override
        public ByteString
            getVendorBytes() {
            return ByteString.copyFromUtf8(vendor_);
        }
        /**
         * @param value The vendor to set.
         */
        private void setVendor(
            String value) {
            value.getClass();

            vendor_ = value;
        }
        private void clearVendor() {

            vendor_ = getDefaultInstance().getVendor();
        }
        /**
         * @param value The bytes for vendor to set.
         */
        private void setVendorBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            vendor_ = value.toStringUtf8();
        }

        public static final int DEVICE_MODEL_FIELD_NUMBER = 3;
        private String deviceModel_;
        /**
         * @return The deviceModel.
         */
        @Override
        public String getDeviceModel() {
            return deviceModel_;
        }
        /**
         * @return The bytes for deviceModel.
         */
        @Override
        public ByteString
            getDeviceModelBytes() {
            return ByteString.copyFromUtf8(deviceModel_);
        }
        /**
         * @param value The deviceModel to set.
         */
        private void setDeviceModel(
            String value) {
            value.getClass();

            deviceModel_ = value;
        }
        private void clearDeviceModel() {

            deviceModel_ = getDefaultInstance().getDeviceModel();
        }
        /**
         * @param value The bytes for deviceModel to set.
         */
        private void setDeviceModelBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            deviceModel_ = value.toStringUtf8();
        }

        public static PlatformInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PlatformInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PlatformInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PlatformInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PlatformInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PlatformInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PlatformInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PlatformInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PlatformInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PlatformInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlatformInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PlatformInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PlatformInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                PlatformInfo, Builder> implements
            PlatformInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The type.
             */
            @Override
            public String getType() {
                return instance.getType();
            }
            /**
             * @return The bytes for type.
             */
            @Override
            public ByteString
                getTypeBytes() {
                return instance.getTypeBytes();
            }
            /**
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(
                    String value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }
            /**
             * @param value The bytes for type to set.
             * @return This builder for chaining.
             */
            public Builder setTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTypeBytes(value);
                return this;
            }

            /**
             * @return The vendor.
             */
            @Override
            public String getVendor() {
                return instance.getVendor();
            }
            /**
             * @return The bytes for vendor.
             */
            @Override
            public ByteString
                getVendorBytes() {
                return instance.getVendorBytes();
            }
            /**
             * @param value The vendor to set.
             * @return This builder for chaining.
             */
            public Builder setVendor(
                    String value) {
                copyOnWrite();
                instance.setVendor(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVendor() {
                copyOnWrite();
                instance.clearVendor();
                return this;
            }
            /**
             * @param value The bytes for vendor to set.
             * @return This builder for chaining.
             */
            public Builder setVendorBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVendorBytes(value);
                return this;
            }

            /**
             * @return The deviceModel.
             */
            @Override
            public String getDeviceModel() {
                return instance.getDeviceModel();
            }
            /**
             * @return The bytes for deviceModel.
             */
            @Override
            public ByteString
                getDeviceModelBytes() {
                return instance.getDeviceModelBytes();
            }
            /**
             * @param value The deviceModel to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceModel(
                    String value) {
                copyOnWrite();
                instance.setDeviceModel(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearDeviceModel() {
                copyOnWrite();
                instance.clearDeviceModel();
                return this;
            }
            /**
             * @param value The bytes for deviceModel to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceModelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceModelBytes(value);
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new PlatformInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "type_",
                        "vendor_",
                        "deviceModel_",
                    };
                    String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\u0208\u0003\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PlatformInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (PlatformInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        PlatformInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }



        private static final PlatformInfo DEFAULT_INSTANCE;
        static {
            PlatformInfo defaultInstance = new PlatformInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PlatformInfo.class, defaultInstance);
        }

        public static PlatformInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<PlatformInfo> PARSER;

        public static Parser<PlatformInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface OsOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The name.
         */
        String getName();
        /**
         * @return The bytes for name.
         */
        ByteString
            getNameBytes();

        /**
         * @return The version.
         */
        String getVersion();
        /**
         * @return The bytes for version.
         */
        ByteString
            getVersionBytes();

        /**
         * @return The versionName.
         */
        String getVersionName();
        /**
         * @return The bytes for versionName.
         */
        ByteString
            getVersionNameBytes();
    }
    public static final class Os extends
        GeneratedMessageLite<
            Os, Os.Builder> implements
        OsOrBuilder {
        private Os() {
            name_ = "";
            version_ = "";
            versionName_ = "";
        }
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;
        /**
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * @return The bytes for name.
         */
        @Override
        public ByteString
            getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * @param value The name to set.
         */
        private void setName(
            String value) {
            value.getClass();

            name_ = value;
        }
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }
        /**
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public static final int VERSION_FIELD_NUMBER = 2;
        private String version_;
        /**
         * @return The version.
         */
        @Override
        public String getVersion() {
            return version_;
        }
        /**
         * @return The bytes for version.
         */
        @Override
        public ByteString
            getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }
        /**
         * @param value The version to set.
         */
        private void setVersion(
            String value) {
            value.getClass();

            version_ = value;
        }
        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }
        /**
         * @param value The bytes for version to set.
         */
        private void setVersionBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();
        }

        public static final int VERSION_NAME_FIELD_NUMBER = 3;
        private String versionName_;
        /**
         * @return The versionName.
         */
        @Override
        public String getVersionName() {
            return versionName_;
        }
        /**
         * @return The bytes for versionName.
         */
        @Override
        public ByteString
            getVersionNameBytes() {
            return ByteString.copyFromUtf8(versionName_);
        }
        /**
         * @param value The versionName to set.
         */
        private void setVersionName(
            String value) {
            value.getClass();

            versionName_ = value;
        }
        private void clearVersionName() {

            versionName_ = getDefaultInstance().getVersionName();
        }
        /**
         * @param value The bytes for versionName to set.
         */
        private void setVersionNameBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            versionName_ = value.toStringUtf8();
        }

        public static Os parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Os parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Os parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Os parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Os parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Os parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Os parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Os parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Os parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Os parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Os parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Os parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Os prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                Os, Builder> implements
            OsOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * @return The bytes for name.
             */
            @Override
            public ByteString
                getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * @return The version.
             */
            @Override
            public String getVersion() {
                return instance.getVersion();
            }
            /**
             * @return The bytes for version.
             */
            @Override
            public ByteString
                getVersionBytes() {
                return instance.getVersionBytes();
            }
            /**
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }
            /**
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

            /**
             * @return The versionName.
             */
            @Override
            public String getVersionName() {
                return instance.getVersionName();
            }
            /**
             * @return The bytes for versionName.
             */
            @Override
            public ByteString
                getVersionNameBytes() {
                return instance.getVersionNameBytes();
            }
            /**
             * @param value The versionName to set.
             * @return This builder for chaining.
             */
            public Builder setVersionName(
                    String value) {
                copyOnWrite();
                instance.setVersionName(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVersionName() {
                copyOnWrite();
                instance.clearVersionName();
                return this;
            }
            /**
             * @param value The bytes for versionName to set.
             * @return This builder for chaining.
             */
            public Builder setVersionNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionNameBytes(value);
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new Os();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "name_",
                        "version_",
                        "versionName_",
                    };
                    String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\u0208\u0003\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Os> parser = PARSER;
                    if (parser == null) {
                        synchronized (Os.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        Os>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final Os DEFAULT_INSTANCE;
        static {
            Os defaultInstance = new Os();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Os.class, defaultInstance);
        }

        public static Os getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Os> PARSER;

        public static Parser<Os> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface EngineOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The name.
         */
        String getName();
        /**
         * @return The bytes for name.
         */
        ByteString
            getNameBytes();

        /**
         * @return The version.
         */
        String getVersion();
        /**
         * @return The bytes for version.
         */
        ByteString
            getVersionBytes();
    }
    public static final class Engine extends
        GeneratedMessageLite<
            Engine, Engine.Builder> implements
        EngineOrBuilder {
        private Engine() {
            name_ = "";
            version_ = "";
        }
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;
        /**
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * @return The bytes for name.
         */
        @Override
        public ByteString
            getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * @param value The name to set.
         */
        private void setName(
            String value) {
            value.getClass();

            name_ = value;
        }
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }
        /**
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public static final int VERSION_FIELD_NUMBER = 2;
        private String version_;
        /**
         * @return The version.
         */
        @Override
        public String getVersion() {
            return version_;
        }
        /**
         * @return The bytes for version.
         */
        @Override
        public ByteString
            getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }
        /**
         * @param value The version to set.
         */
        private void setVersion(
            String value) {
            value.getClass();

            version_ = value;
        }
        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }
        /**
         * @param value The bytes for version to set.
         */
        private void setVersionBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();
        }

        public static Engine parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Engine parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Engine parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Engine parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Engine parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Engine parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Engine parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Engine parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Engine parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Engine parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Engine parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Engine parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Engine prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                Engine, Builder> implements
            EngineOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * @return The bytes for name.
             */
            @Override
            public ByteString
                getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * @return The version.
             */
            @Override
            public String getVersion() {
                return instance.getVersion();
            }
            /**
             * @return The bytes for version.
             */
            @Override
            public ByteString
                getVersionBytes() {
                return instance.getVersionBytes();
            }
            /**
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }
            /**
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new Engine();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "name_",
                        "version_",
                    };
                    String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Engine> parser = PARSER;
                    if (parser == null) {
                        synchronized (Engine.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        Engine>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final Engine DEFAULT_INSTANCE;
        static {
            Engine defaultInstance = new Engine();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Engine.class, defaultInstance);
        }

        public static Engine getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Engine> PARSER;

        public static Parser<Engine> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface BrowserOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The name.
         */
        String getName();
        /**
         * @return The bytes for name.
         */
        ByteString
            getNameBytes();

        /**
         * @return The version.
         */
        String getVersion();
        /**
         * @return The bytes for version.
         */
        ByteString
            getVersionBytes();
    }
    public static final class Browser extends
        GeneratedMessageLite<
            Browser, Browser.Builder> implements
        BrowserOrBuilder {
        private Browser() {
            name_ = "";
            version_ = "";
        }
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;
        /**
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * @return The bytes for name.
         */
        @Override
        public ByteString
            getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * @param value The name to set.
         */
        private void setName(
            String value) {
            value.getClass();

            name_ = value;
        }
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }
        /**
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public static final int VERSION_FIELD_NUMBER = 2;
        private String version_;
        /**
         * @return The version.
         */
        @Override
        public String getVersion() {
            return version_;
        }
        /**
         * @return The bytes for version.
         */
        @Override
        public ByteString
            getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }
        /**
         * @param value The version to set.
         */
        private void setVersion(
            String value) {
            value.getClass();

            version_ = value;
        }
        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }
        /**
         * @param value The bytes for version to set.
         */
        private void setVersionBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();
        }

        public static Browser parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Browser parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Browser parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Browser parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Browser parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Browser parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Browser parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Browser parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Browser parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Browser parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Browser parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Browser parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Browser prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                Browser, Builder> implements
            BrowserOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * @return The bytes for name.
             */
            @Override
            public ByteString
                getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * @return The version.
             */
            @Override
            public String getVersion() {
                return instance.getVersion();
            }
            /**
             * @return The bytes for version.
             */
            @Override
            public ByteString
                getVersionBytes() {
                return instance.getVersionBytes();
            }
            /**
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }
            /**
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new Browser();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "name_",
                        "version_",
                    };
                    String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Browser> parser = PARSER;
                    if (parser == null) {
                        synchronized (Browser.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        Browser>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final Browser DEFAULT_INSTANCE;
        static {
            Browser defaultInstance = new Browser();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Browser.class, defaultInstance);
        }

        public static Browser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Browser> PARSER;

        public static Parser<Browser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface MetaInfoOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The width.
         */
        int getWidth();

        /**
         * @return The height.
         */
        int getHeight();

        /**
         * @return The usedCamera.
         */
        String getUsedCamera();
        /**
         * @return The bytes for usedCamera.
         */
        ByteString
            getUsedCameraBytes();

        /**
         * @return Whether the browser field is set.
         */
        boolean hasBrowser();
        /**
         * @return The browser.
         */
        Browser getBrowser();

        /**
         * @return Whether the engine field is set.
         */
        boolean hasEngine();
        /**
         * @return The engine.
         */
        Engine getEngine();

        /**
         * @return Whether the os field is set.
         */
        boolean hasOs();
        /**
         * @return The os.
         */
        Os getOs();

        /**
         * @return Whether the platform field is set.
         */
        boolean hasPlatform();
        /**
         * @return The platform.
         */
        PlatformInfo getPlatform();

        /**
         * @return A list containing the camerasOnDevice.
         */
        List<String>
            getCamerasOnDeviceList();
        /**
         * @return The count of camerasOnDevice.
         */
        int getCamerasOnDeviceCount();
        /**
         * @param index The index of the element to return.
         * @return The camerasOnDevice at the given index.
         */
        String getCamerasOnDevice(int index);
        /**
         * @param index The index of the value to return.
         * @return The bytes of the camerasOnDevice at the given index.
         */
        ByteString
            getCamerasOnDeviceBytes(int index);

        /**
         * @return The initializationTime.
         */
        int getInitializationTime();
    }
    public static final class MetaInfo extends
        GeneratedMessageLite<
            MetaInfo, MetaInfo.Builder> implements
        MetaInfoOrBuilder {
        private MetaInfo() {
            usedCamera_ = "";
            camerasOnDevice_ = emptyProtobufList();
        }
        public static final int WIDTH_FIELD_NUMBER = 1;
        private int width_;
        /**
         * @return The width.
         */
        @Override
        public int getWidth() {
            return width_;
        }
        /**
         * @param value The width to set.
         */
        private void setWidth(int value) {

            width_ = value;
        }
        private void clearWidth() {

            width_ = 0;
        }

        public static final int HEIGHT_FIELD_NUMBER = 2;
        private int height_;
        /**
         * @return The height.
         */
        @Override
        public int getHeight() {
            return height_;
        }
        /**
         * @param value The height to set.
         */
        private void setHeight(int value) {

            height_ = value;
        }
        private void clearHeight() {

            height_ = 0;
        }

        public static final int USED_CAMERA_FIELD_NUMBER = 3;
        private String usedCamera_;
        /**
         * @return The usedCamera.
         */
        @Override
        public String getUsedCamera() {
            return usedCamera_;
        }
        /**
         * @return The bytes for usedCamera.
         */
        @Override
        public ByteString
            getUsedCameraBytes() {
            return ByteString.copyFromUtf8(usedCamera_);
        }
        /**
         * @param value The usedCamera to set.
         */
        private void setUsedCamera(
            String value) {
            value.getClass();

            usedCamera_ = value;
        }
        private void clearUsedCamera() {

            usedCamera_ = getDefaultInstance().getUsedCamera();
        }
        /**
         * @param value The bytes for usedCamera to set.
         */
        private void setUsedCameraBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            usedCamera_ = value.toStringUtf8();
        }

        public static final int BROWSER_FIELD_NUMBER = 4;
        private Browser browser_;
        @Override
        public boolean hasBrowser() {
            return browser_ != null;
        }
        /**
         * @return The browser.
         */
        @Override
        public Browser getBrowser() {
            return browser_ == null ? Browser.getDefaultInstance() : browser_;
        }
        private void setBrowser(Browser value) {
            value.getClass();

            browser_ = value;
        }
        private void clearBrowser() {
          browser_ = null;
        }
        private void mergeBrowser(Browser value) {
            value.getClass();
            if (browser_ != null &&
                browser_ != Browser.getDefaultInstance()) {
                browser_ =
                    Browser.newBuilder(browser_).mergeFrom(value).buildPartial();
            } else {
                browser_ = value;
            }
        }

        public static final int ENGINE_FIELD_NUMBER = 5;
        private Engine engine_;
        @Override
        public boolean hasEngine() {
            return engine_ != null;
        }
        /**
         * @return The engine.
         */
        @Override
        public Engine getEngine() {
            return engine_ == null ? Engine.getDefaultInstance() : engine_;
        }
        private void setEngine(Engine value) {
            value.getClass();

            engine_ = value;
        }
        private void clearEngine() {
          engine_ = null;
        }
        private void mergeEngine(Engine value) {
            value.getClass();
            if (engine_ != null &&
                engine_ != Engine.getDefaultInstance()) {
                engine_ =
                    Engine.newBuilder(engine_).mergeFrom(value).buildPartial();
            } else {
                engine_ = value;
            }
        }

        public static final int OS_FIELD_NUMBER = 6;
        private Os os_;
        @Override
        public boolean hasOs() {
            return os_ != null;
        }
        /**
         * @return The os.
         */
        @Override
        public Os getOs() {
            return os_ == null ? Os.getDefaultInstance() : os_;
        }
        private void setOs(Os value) {
            value.getClass();

            os_ = value;
        }
        private void clearOs() {
          os_ = null;
        }
        private void mergeOs(Os value) {
            value.getClass();
            if (os_ != null &&
                os_ != Os.getDefaultInstance()) {
                os_ =
                    Os.newBuilder(os_).mergeFrom(value).buildPartial();
            } else {
                os_ = value;
            }
        }

        public static final int PLATFORM_FIELD_NUMBER = 7;
        private PlatformInfo platform_;
        @Override
        public boolean hasPlatform() {
            return platform_ != null;
        }
        /**
         * @return The platform.
         */
        @Override
        public PlatformInfo getPlatform() {
            return platform_ == null ? PlatformInfo.getDefaultInstance() : platform_;
        }
        private void setPlatform(PlatformInfo value) {
            value.getClass();

            platform_ = value;
        }
        private void clearPlatform() {
          platform_ = null;
        }
        private void mergePlatform(PlatformInfo value) {
            value.getClass();
            if (platform_ != null &&
                platform_ != PlatformInfo.getDefaultInstance()) {
                platform_ =
                    PlatformInfo.newBuilder(platform_).mergeFrom(value).buildPartial();
            } else {
                platform_ = value;
            }
        }

        public static final int CAMERAS_ON_DEVICE_FIELD_NUMBER = 8;
        private Internal.ProtobufList<String> camerasOnDevice_;
        /**
         * @return A list containing the camerasOnDevice.
         */
        @Override
        public List<String>
            getCamerasOnDeviceList() {
            return camerasOnDevice_;
        }
        /**
         * @return The count of camerasOnDevice.
         */
        @Override
        public int getCamerasOnDeviceCount() {
            return camerasOnDevice_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The camerasOnDevice at the given index.
         */
        @Override
        public String getCamerasOnDevice(int index) {
            return camerasOnDevice_.get(index);
        }
        /**
         * @param index The index of the value to return.
         * @return The bytes of the camerasOnDevice at the given index.
         */
        @Override
        public ByteString
            getCamerasOnDeviceBytes(int index) {
            return ByteString.copyFromUtf8(
                camerasOnDevice_.get(index));
        }
        private void ensureCamerasOnDeviceIsMutable() {
            Internal.ProtobufList<String> tmp = camerasOnDevice_;
            if (!tmp.isModifiable()) {
                camerasOnDevice_ =
                    GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * @param index The index to set the value at.
         * @param value The camerasOnDevice to set.
         */
        private void setCamerasOnDevice(
            int index, String value) {
            value.getClass();
            ensureCamerasOnDeviceIsMutable();
            camerasOnDevice_.set(index, value);
        }
        /**
         * @param value The camerasOnDevice to add.
         */
        private void addCamerasOnDevice(
            String value) {
            value.getClass();
            ensureCamerasOnDeviceIsMutable();
            camerasOnDevice_.add(value);
        }
        /**
         * @param values The camerasOnDevice to add.
         */
        private void addAllCamerasOnDevice(
            Iterable<String> values) {
            ensureCamerasOnDeviceIsMutable();
            AbstractMessageLite.addAll(values, camerasOnDevice_);
        }
        private void clearCamerasOnDevice() {
            camerasOnDevice_ = emptyProtobufList();
        }
        /**
         * @param value The bytes of the camerasOnDevice to add.
         */
        private void addCamerasOnDeviceBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureCamerasOnDeviceIsMutable();
            camerasOnDevice_.add(value.toStringUtf8());
        }

        public static final int INITIALIZATION_TIME_FIELD_NUMBER = 9;
        private int initializationTime_;
        /**
         * @return The initializationTime.
         */
        @Override
        public int getInitializationTime() {
            return initializationTime_;
        }
        /**
         * @param value The initializationTime to set.
         */
        private void setInitializationTime(int value) {

            initializationTime_ = value;
        }
        private void clearInitializationTime() {

            initializationTime_ = 0;
        }

        public static MetaInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MetaInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MetaInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MetaInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MetaInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static MetaInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MetaInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MetaInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MetaInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static MetaInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MetaInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MetaInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MetaInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                MetaInfo, Builder> implements
            MetaInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The width.
             */
            @Override
            public int getWidth() {
                return instance.getWidth();
            }
            /**
             * @param value The width to set.
             * @return This builder for chaining.
             */
            public Builder setWidth(int value) {
                copyOnWrite();
                instance.setWidth(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearWidth() {
                copyOnWrite();
                instance.clearWidth();
                return this;
            }

            /**
             * @return The height.
             */
            @Override
            public int getHeight() {
                return instance.getHeight();
            }
            /**
             * @param value The height to set.
             * @return This builder for chaining.
             */
            public Builder setHeight(int value) {
                copyOnWrite();
                instance.setHeight(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearHeight() {
                copyOnWrite();
                instance.clearHeight();
                return this;
            }

            /**
             * @return The usedCamera.
             */
            @Override
            public String getUsedCamera() {
                return instance.getUsedCamera();
            }
            /**
             * @return The bytes for usedCamera.
             */
            @Override
            public ByteString
                getUsedCameraBytes() {
                return instance.getUsedCameraBytes();
            }
            /**
             * @param value The usedCamera to set.
             * @return This builder for chaining.
             */
            public Builder setUsedCamera(
                    String value) {
                copyOnWrite();
                instance.setUsedCamera(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearUsedCamera() {
                copyOnWrite();
                instance.clearUsedCamera();
                return this;
            }
            /**
             * @param value The bytes for usedCamera to set.
             * @return This builder for chaining.
             */
            public Builder setUsedCameraBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUsedCameraBytes(value);
                return this;
            }

            @Override
            public boolean hasBrowser() {
                return instance.hasBrowser();
            }
            /**
             * @return The browser.
             */
            @Override
            public Browser getBrowser() {
                return instance.getBrowser();
            }
            public Builder setBrowser(Browser value) {
                copyOnWrite();
                instance.setBrowser(value);
                return this;
            }
            public Builder setBrowser(
                    Browser.Builder builderForValue) {
                copyOnWrite();
                instance.setBrowser(builderForValue.build());
                return this;
            }
            public Builder mergeBrowser(Browser value) {
                copyOnWrite();
                instance.mergeBrowser(value);
                return this;
            }
            public Builder clearBrowser() {
                copyOnWrite();
                instance.clearBrowser();
                return this;
            }

            @Override
            public boolean hasEngine() {
                return instance.hasEngine();
            }
            /**
             * @return The engine.
             */
            @Override
            public Engine getEngine() {
                return instance.getEngine();
            }
            public Builder setEngine(Engine value) {
                copyOnWrite();
                instance.setEngine(value);
                return this;
            }
            public Builder setEngine(
                    Engine.Builder builderForValue) {
                copyOnWrite();
                instance.setEngine(builderForValue.build());
                return this;
            }
            public Builder mergeEngine(Engine value) {
                copyOnWrite();
                instance.mergeEngine(value);
                return this;
            }
            public Builder clearEngine() {
                copyOnWrite();
                instance.clearEngine();
                return this;
            }

            @Override
            public boolean hasOs() {
                return instance.hasOs();
            }
            /**
             * @return The os.
             */
            @Override
            public Os getOs() {
                return instance.getOs();
            }
            public Builder setOs(Os value) {
                copyOnWrite();
                instance.setOs(value);
                return this;
            }
            public Builder setOs(
                    Os.Builder builderForValue) {
                copyOnWrite();
                instance.setOs(builderForValue.build());
                return this;
            }
            public Builder mergeOs(Os value) {
                copyOnWrite();
                instance.mergeOs(value);
                return this;
            }
            public Builder clearOs() {
                copyOnWrite();
                instance.clearOs();
                return this;
            }

            @Override
            public boolean hasPlatform() {
                return instance.hasPlatform();
            }
            /**
             * @return The platform.
             */
            @Override
            public PlatformInfo getPlatform() {
                return instance.getPlatform();
            }
            public Builder setPlatform(PlatformInfo value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }
            public Builder setPlatform(
                    PlatformInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setPlatform(builderForValue.build());
                return this;
            }
            public Builder mergePlatform(PlatformInfo value) {
                copyOnWrite();
                instance.mergePlatform(value);
                return this;
            }
            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            /**
             * @return A list containing the camerasOnDevice.
             */
            @Override
            public List<String>
                getCamerasOnDeviceList() {
                return Collections.unmodifiableList(
                    instance.getCamerasOnDeviceList());
            }
            /**
             * @return The count of camerasOnDevice.
             */
            @Override
            public int getCamerasOnDeviceCount() {
                return instance.getCamerasOnDeviceCount();
            }
            /**
             * @param index The index of the element to return.
             * @return The camerasOnDevice at the given index.
             */
            @Override
            public String getCamerasOnDevice(int index) {
                return instance.getCamerasOnDevice(index);
            }
            /**
             * @param index The index of the value to return.
             * @return The bytes of the camerasOnDevice at the given index.
             */
            @Override
            public ByteString
                getCamerasOnDeviceBytes(int index) {
                return instance.getCamerasOnDeviceBytes(index);
            }
            /**
             * @param index The index to set the value at.
             * @param value The camerasOnDevice to set.
             * @return This builder for chaining.
             */
            public Builder setCamerasOnDevice(
                    int index, String value) {
                copyOnWrite();
                instance.setCamerasOnDevice(index, value);
                return this;
            }
            /**
             * @param value The camerasOnDevice to add.
             * @return This builder for chaining.
             */
            public Builder addCamerasOnDevice(
                    String value) {
                copyOnWrite();
                instance.addCamerasOnDevice(value);
                return this;
            }
            /**
             * @param values The camerasOnDevice to add.
             * @return This builder for chaining.
             */
            public Builder addAllCamerasOnDevice(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllCamerasOnDevice(values);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearCamerasOnDevice() {
                copyOnWrite();
                instance.clearCamerasOnDevice();
                return this;
            }
            /**
             * @param value The bytes of the camerasOnDevice to add.
             * @return This builder for chaining.
             */
            public Builder addCamerasOnDeviceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addCamerasOnDeviceBytes(value);
                return this;
            }

            /**
             * @return The initializationTime.
             */
            @Override
            public int getInitializationTime() {
                return instance.getInitializationTime();
            }
            /**
             * @param value The initializationTime to set.
             * @return This builder for chaining.
             */
            public Builder setInitializationTime(int value) {
                copyOnWrite();
                instance.setInitializationTime(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearInitializationTime() {
                copyOnWrite();
                instance.clearInitializationTime();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new MetaInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "width_",
                        "height_",
                        "usedCamera_",
                        "browser_",
                        "engine_",
                        "os_",
                        "platform_",
                        "camerasOnDevice_",
                        "initializationTime_",
                    };
                    String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0001\u0000\u0001\u0004\u0002\u0004\u0003" +
                        "\u0208\u0004\t\u0005\t\u0006\t\u0007\t\b\u021a\t\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MetaInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (MetaInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        MetaInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final MetaInfo DEFAULT_INSTANCE;
        static {
            MetaInfo defaultInstance = new MetaInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MetaInfo.class, defaultInstance);
        }

        public static MetaInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MetaInfo> PARSER;

        public static Parser<MetaInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface RawPhotoInfoOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The pixelFormat.
         */
        String getPixelFormat();
        /**
         * @return The bytes for pixelFormat.
         */
        ByteString
            getPixelFormatBytes();

        /**
         * @return The layouts.
         */
        int getLayouts();

        /**
         * @return A list containing the offsets.
         */
        List<Integer> getOffsetsList();
        /**
         * @return The count of offsets.
         */
        int getOffsetsCount();
        /**
         * @param index The index of the element to return.
         * @return The offsets at the given index.
         */
        int getOffsets(int index);
    }
    public static final class RawPhotoInfo extends
        GeneratedMessageLite<
            RawPhotoInfo, RawPhotoInfo.Builder> implements
        RawPhotoInfoOrBuilder {
        private RawPhotoInfo() {
            pixelFormat_ = "";
            offsets_ = emptyIntList();
        }
        public static final int PIXEL_FORMAT_FIELD_NUMBER = 1;
        private String pixelFormat_;
        /**
         * @return The pixelFormat.
         */
        @Override
        public String getPixelFormat() {
            return pixelFormat_;
        }
        /**
         * @return The bytes for pixelFormat.
         */
        @Override
        public ByteString
            getPixelFormatBytes() {
            return ByteString.copyFromUtf8(pixelFormat_);
        }
        /**
         * @param value The pixelFormat to set.
         */
        private void setPixelFormat(
            String value) {
            value.getClass();

            pixelFormat_ = value;
        }
        private void clearPixelFormat() {

            pixelFormat_ = getDefaultInstance().getPixelFormat();
        }
        /**
         * @param value The bytes for pixelFormat to set.
         */
        private void setPixelFormatBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            pixelFormat_ = value.toStringUtf8();
        }

        public static final int LAYOUTS_FIELD_NUMBER = 2;
        private int layouts_;
        /**
         * @return The layouts.
         */
        @Override
        public int getLayouts() {
            return layouts_;
        }
        /**
         * @param value The layouts to set.
         */
        private void setLayouts(int value) {

            layouts_ = value;
        }
        private void clearLayouts() {

            layouts_ = 0;
        }

        public static final int OFFSETS_FIELD_NUMBER = 3;
        private Internal.IntList offsets_;
        /**
         * @return A list containing the offsets.
         */
        @Override
        public List<Integer>
            getOffsetsList() {
            return offsets_;
        }
        /**
         * @return The count of offsets.
         */
        @Override
        public int getOffsetsCount() {
            return offsets_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The offsets at the given index.
         */
        @Override
        public int getOffsets(int index) {
            return offsets_.getInt(index);
        }
        private int offsetsMemoizedSerializedSize = -1;
        private void ensureOffsetsIsMutable() {
            Internal.IntList tmp = offsets_;
            if (!tmp.isModifiable()) {
                offsets_ =
                    GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * @param index The index to set the value at.
         * @param value The offsets to set.
         */
        private void setOffsets(
            int index, int value) {
            ensureOffsetsIsMutable();
            offsets_.setInt(index, value);
        }
        /**
         * @param value The offsets to add.
         */
        private void addOffsets(int value) {
            ensureOffsetsIsMutable();
            offsets_.addInt(value);
        }
        /**
         * @param values The offsets to add.
         */
        private void addAllOffsets(
            Iterable<? extends Integer> values) {
            ensureOffsetsIsMutable();
            AbstractMessageLite.addAll(values, offsets_);
        }
        private void clearOffsets() {
            offsets_ = emptyIntList();
        }

        public static RawPhotoInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RawPhotoInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RawPhotoInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RawPhotoInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RawPhotoInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static RawPhotoInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RawPhotoInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static RawPhotoInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RawPhotoInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static RawPhotoInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RawPhotoInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RawPhotoInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RawPhotoInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                RawPhotoInfo, Builder> implements
            RawPhotoInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The pixelFormat.
             */
            @Override
            public String getPixelFormat() {
                return instance.getPixelFormat();
            }
            /**
             * @return The bytes for pixelFormat.
             */
            @Override
            public ByteString
                getPixelFormatBytes() {
                return instance.getPixelFormatBytes();
            }
            /**
             * @param value The pixelFormat to set.
             * @return This builder for chaining.
             */
            public Builder setPixelFormat(
                    String value) {
                copyOnWrite();
                instance.setPixelFormat(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPixelFormat() {
                copyOnWrite();
                instance.clearPixelFormat();
                return this;
            }
            /**
             * @param value The bytes for pixelFormat to set.
             * @return This builder for chaining.
             */
            public Builder setPixelFormatBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPixelFormatBytes(value);
                return this;
            }

            /**
             * @return The layouts.
             */
            @Override
            public int getLayouts() {
                return instance.getLayouts();
            }
            /**
             * @param value The layouts to set.
             * @return This builder for chaining.
             */
            public Builder setLayouts(int value) {
                copyOnWrite();
                instance.setLayouts(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearLayouts() {
                copyOnWrite();
                instance.clearLayouts();
                return this;
            }

            /**
             * @return A list containing the offsets.
             */
            @Override
            public List<Integer>
                getOffsetsList() {
                return Collections.unmodifiableList(
                    instance.getOffsetsList());
            }
            /**
             * @return The count of offsets.
             */
            @Override
            public int getOffsetsCount() {
                return instance.getOffsetsCount();
            }
            /**
             * @param index The index of the element to return.
             * @return The offsets at the given index.
             */
            @Override
            public int getOffsets(int index) {
                return instance.getOffsets(index);
            }
            /**
             * @param index The index to set the value at.
             * @param value The offsets to set.
             * @return This builder for chaining.
             */
            public Builder setOffsets(
                    int index, int value) {
                copyOnWrite();
                instance.setOffsets(index, value);
                return this;
            }
            /**
             * @param value The offsets to add.
             * @return This builder for chaining.
             */
            public Builder addOffsets(int value) {
                copyOnWrite();
                instance.addOffsets(value);
                return this;
            }
            /**
             * @param values The offsets to add.
             * @return This builder for chaining.
             */
            public Builder addAllOffsets(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllOffsets(values);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearOffsets() {
                copyOnWrite();
                instance.clearOffsets();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new RawPhotoInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "pixelFormat_",
                        "layouts_",
                        "offsets_",
                    };
                    String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
                        "\u0004\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RawPhotoInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (RawPhotoInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        RawPhotoInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final RawPhotoInfo DEFAULT_INSTANCE;
        static {
            RawPhotoInfo defaultInstance = new RawPhotoInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    RawPhotoInfo.class, defaultInstance);
        }

        public static RawPhotoInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RawPhotoInfo> PARSER;

        public static Parser<RawPhotoInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface FrontCheckOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The notNativeFunction.
         */
        boolean getNotNativeFunction();

        /**
         * @return The overrideToString.
         */
        boolean getOverrideToString();

        /**
         * @return The prototypeInconsistencies.
         */
        boolean getPrototypeInconsistencies();

        /**
         * @return The overrideFunctionName.
         */
        boolean getOverrideFunctionName();

        /**
         * @return The immutableStreamId.
         */
        boolean getImmutableStreamId();

        /**
         * @return The tooManyVideoElements.
         */
        boolean getTooManyVideoElements();

        /**
         * @return The openConsole.
         */
        boolean getOpenConsole();

        /**
         * @return The moduleIntegrity.
         */
        boolean getModuleIntegrity();

        /**
         * @return The overrideVideoSrc.
         */
        boolean getOverrideVideoSrc();

        /**
         * @return The listenerInconsistencies.
         */
        boolean getListenerInconsistencies();

        /**
         * @return The rootedDevice.
         */
        boolean getRootedDevice();
    }
    public static final class FrontCheck extends
        GeneratedMessageLite<
            FrontCheck, FrontCheck.Builder> implements
        FrontCheckOrBuilder {
        private FrontCheck() {
        }
        public static final int NOT_NATIVE_FUNCTION_FIELD_NUMBER = 1;
        private boolean notNativeFunction_;
        /**
         * @return The notNativeFunction.
         */
        @Override
        public boolean getNotNativeFunction() {
            return notNativeFunction_;
        }
        /**
         * @param value The notNativeFunction to set.
         */
        private void setNotNativeFunction(boolean value) {

            notNativeFunction_ = value;
        }
        private void clearNotNativeFunction() {

            notNativeFunction_ = false;
        }

        public static final int OVERRIDE_TO_STRING_FIELD_NUMBER = 2;
        private boolean overrideToString_;
        /**
         * @return The overrideToString.
         */
        @Override
        public boolean getOverrideToString() {
            return overrideToString_;
        }
        /**
         * @param value The overrideToString to set.
         */
        private void setOverrideToString(boolean value) {

            overrideToString_ = value;
        }
        private void clearOverrideToString() {

            overrideToString_ = false;
        }

        public static final int PROTOTYPE_INCONSISTENCIES_FIELD_NUMBER = 3;
        private boolean prototypeInconsistencies_;
        /**
         * @return The prototypeInconsistencies.
         */
        @Override
        public boolean getPrototypeInconsistencies() {
            return prototypeInconsistencies_;
        }
        /**
         * @param value The prototypeInconsistencies to set.
         */
        private void setPrototypeInconsistencies(boolean value) {

            prototypeInconsistencies_ = value;
        }
        private void clearPrototypeInconsistencies() {

            prototypeInconsistencies_ = false;
        }

        public static final int OVERRIDE_FUNCTION_NAME_FIELD_NUMBER = 4;
        private boolean overrideFunctionName_;
        /**
         * @return The overrideFunctionName.
         */
        @Override
        public boolean getOverrideFunctionName() {
            return overrideFunctionName_;
        }
        /**
         * @param value The overrideFunctionName to set.
         */
        private void setOverrideFunctionName(boolean value) {

            overrideFunctionName_ = value;
        }
        private void clearOverrideFunctionName() {

            overrideFunctionName_ = false;
        }

        public static final int IMMUTABLE_STREAM_ID_FIELD_NUMBER = 5;
        private boolean immutableStreamId_;
        /**
         * @return The immutableStreamId.
         */
        @Override
        public boolean getImmutableStreamId() {
            return immutableStreamId_;
        }
        /**
         * @param value The immutableStreamId to set.
         */
        private void setImmutableStreamId(boolean value) {

            immutableStreamId_ = value;
        }
        private void clearImmutableStreamId() {

            immutableStreamId_ = false;
        }

        public static final int TOO_MANY_VIDEO_ELEMENTS_FIELD_NUMBER = 6;
        private boolean tooManyVideoElements_;
        /**
         * @return The tooManyVideoElements.
         */
        @Override
        public boolean getTooManyVideoElements() {
            return tooManyVideoElements_;
        }
        /**
         * @param value The tooManyVideoElements to set.
         */
        private void setTooManyVideoElements(boolean value) {

            tooManyVideoElements_ = value;
        }
        private void clearTooManyVideoElements() {

            tooManyVideoElements_ = false;
        }

        public static final int OPEN_CONSOLE_FIELD_NUMBER = 7;
        private boolean openConsole_;
        /**
         * @return The openConsole.
         */
        @Override
        public boolean getOpenConsole() {
            return openConsole_;
        }
        /**
         * @param value The openConsole to set.
         */
        private void setOpenConsole(boolean value) {

            openConsole_ = value;
        }
        private void clearOpenConsole() {

            openConsole_ = false;
        }

        public static final int MODULE_INTEGRITY_FIELD_NUMBER = 8;
        private boolean moduleIntegrity_;
        /**
         * @return The moduleIntegrity.
         */
        @Override
        public boolean getModuleIntegrity() {
            return moduleIntegrity_;
        }
        /**
         * @param value The moduleIntegrity to set.
         */
        private void setModuleIntegrity(boolean value) {

            moduleIntegrity_ = value;
        }
        private void clearModuleIntegrity() {

            moduleIntegrity_ = false;
        }

        public static final int OVERRIDE_VIDEO_SRC_FIELD_NUMBER = 9;
        private boolean overrideVideoSrc_;
        /**
         * @return The overrideVideoSrc.
         */
        @Override
        public boolean getOverrideVideoSrc() {
            return overrideVideoSrc_;
        }
        /**
         * @param value The overrideVideoSrc to set.
         */
        private void setOverrideVideoSrc(boolean value) {

            overrideVideoSrc_ = value;
        }
        private void clearOverrideVideoSrc() {

            overrideVideoSrc_ = false;
        }

        public static final int LISTENER_INCONSISTENCIES_FIELD_NUMBER = 10;
        private boolean listenerInconsistencies_;
        /**
         * @return The listenerInconsistencies.
         */
        @Override
        public boolean getListenerInconsistencies() {
            return listenerInconsistencies_;
        }
        /**
         * @param value The listenerInconsistencies to set.
         */
        private void setListenerInconsistencies(boolean value) {

            listenerInconsistencies_ = value;
        }
        private void clearListenerInconsistencies() {

            listenerInconsistencies_ = false;
        }

        public static final int ROOTED_DEVICE_FIELD_NUMBER = 11;
        private boolean rootedDevice_;
        /**
         * @return The rootedDevice.
         */
        @Override
        public boolean getRootedDevice() {
            return rootedDevice_;
        }
        /**
         * @param value The rootedDevice to set.
         */
        private void setRootedDevice(boolean value) {

            rootedDevice_ = value;
        }
        private void clearRootedDevice() {

            rootedDevice_ = false;
        }

        public static FrontCheck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FrontCheck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FrontCheck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FrontCheck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FrontCheck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FrontCheck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FrontCheck parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FrontCheck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FrontCheck parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FrontCheck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FrontCheck parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FrontCheck parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FrontCheck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                FrontCheck, Builder> implements
            FrontCheckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The notNativeFunction.
             */
            @Override
            public boolean getNotNativeFunction() {
                return instance.getNotNativeFunction();
            }
            /**
             * @param value The notNativeFunction to set.
             * @return This builder for chaining.
             */
            public Builder setNotNativeFunction(boolean value) {
                copyOnWrite();
                instance.setNotNativeFunction(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearNotNativeFunction() {
                copyOnWrite();
                instance.clearNotNativeFunction();
                return this;
            }

            /**
             * @return The overrideToString.
             */
            @Override
            public boolean getOverrideToString() {
                return instance.getOverrideToString();
            }
            /**
             * @param value The overrideToString to set.
             * @return This builder for chaining.
             */
            public Builder setOverrideToString(boolean value) {
                copyOnWrite();
                instance.setOverrideToString(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearOverrideToString() {
                copyOnWrite();
                instance.clearOverrideToString();
                return this;
            }

            /**
             * @return The prototypeInconsistencies.
             */
            @Override
            public boolean getPrototypeInconsistencies() {
                return instance.getPrototypeInconsistencies();
            }
            /**
             * @param value The prototypeInconsistencies to set.
             * @return This builder for chaining.
             */
            public Builder setPrototypeInconsistencies(boolean value) {
                copyOnWrite();
                instance.setPrototypeInconsistencies(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPrototypeInconsistencies() {
                copyOnWrite();
                instance.clearPrototypeInconsistencies();
                return this;
            }

            /**
             * @return The overrideFunctionName.
             */
            @Override
            public boolean getOverrideFunctionName() {
                return instance.getOverrideFunctionName();
            }
            /**
             * @param value The overrideFunctionName to set.
             * @return This builder for chaining.
             */
            public Builder setOverrideFunctionName(boolean value) {
                copyOnWrite();
                instance.setOverrideFunctionName(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearOverrideFunctionName() {
                copyOnWrite();
                instance.clearOverrideFunctionName();
                return this;
            }

            /**
             * @return The immutableStreamId.
             */
            @Override
            public boolean getImmutableStreamId() {
                return instance.getImmutableStreamId();
            }
            /**
             * @param value The immutableStreamId to set.
             * @return This builder for chaining.
             */
            public Builder setImmutableStreamId(boolean value) {
                copyOnWrite();
                instance.setImmutableStreamId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearImmutableStreamId() {
                copyOnWrite();
                instance.clearImmutableStreamId();
                return this;
            }

            /**
             * @return The tooManyVideoElements.
             */
            @Override
            public boolean getTooManyVideoElements() {
                return instance.getTooManyVideoElements();
            }
            /**
             * @param value The tooManyVideoElements to set.
             * @return This builder for chaining.
             */
            public Builder setTooManyVideoElements(boolean value) {
                copyOnWrite();
                instance.setTooManyVideoElements(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearTooManyVideoElements() {
                copyOnWrite();
                instance.clearTooManyVideoElements();
                return this;
            }

            /**
             * @return The openConsole.
             */
            @Override
            public boolean getOpenConsole() {
                return instance.getOpenConsole();
            }
            /**
             * @param value The openConsole to set.
             * @return This builder for chaining.
             */
            public Builder setOpenConsole(boolean value) {
                copyOnWrite();
                instance.setOpenConsole(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearOpenConsole() {
                copyOnWrite();
                instance.clearOpenConsole();
                return this;
            }

            /**
             * @return The moduleIntegrity.
             */
            @Override
            public boolean getModuleIntegrity() {
                return instance.getModuleIntegrity();
            }
            /**
             * @param value The moduleIntegrity to set.
             * @return This builder for chaining.
             */
            public Builder setModuleIntegrity(boolean value) {
                copyOnWrite();
                instance.setModuleIntegrity(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearModuleIntegrity() {
                copyOnWrite();
                instance.clearModuleIntegrity();
                return this;
            }

            /**
             * @return The overrideVideoSrc.
             */
            @Override
            public boolean getOverrideVideoSrc() {
                return instance.getOverrideVideoSrc();
            }
            /**
             * @param value The overrideVideoSrc to set.
             * @return This builder for chaining.
             */
            public Builder setOverrideVideoSrc(boolean value) {
                copyOnWrite();
                instance.setOverrideVideoSrc(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearOverrideVideoSrc() {
                copyOnWrite();
                instance.clearOverrideVideoSrc();
                return this;
            }

            /**
             * @return The listenerInconsistencies.
             */
            @Override
            public boolean getListenerInconsistencies() {
                return instance.getListenerInconsistencies();
            }
            /**
             * @param value The listenerInconsistencies to set.
             * @return This builder for chaining.
             */
            public Builder setListenerInconsistencies(boolean value) {
                copyOnWrite();
                instance.setListenerInconsistencies(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearListenerInconsistencies() {
                copyOnWrite();
                instance.clearListenerInconsistencies();
                return this;
            }

            /**
             * @return The rootedDevice.
             */
            @Override
            public boolean getRootedDevice() {
                return instance.getRootedDevice();
            }
            /**
             * @param value The rootedDevice to set.
             * @return This builder for chaining.
             */
            public Builder setRootedDevice(boolean value) {
                copyOnWrite();
                instance.setRootedDevice(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearRootedDevice() {
                copyOnWrite();
                instance.clearRootedDevice();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new FrontCheck();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "notNativeFunction_",
                        "overrideToString_",
                        "prototypeInconsistencies_",
                        "overrideFunctionName_",
                        "immutableStreamId_",
                        "tooManyVideoElements_",
                        "openConsole_",
                        "moduleIntegrity_",
                        "overrideVideoSrc_",
                        "listenerInconsistencies_",
                        "rootedDevice_",
                    };
                    String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0007" +
                        "\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007" +
                        "\t\u0007\n\u0007\u000b\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<FrontCheck> parser = PARSER;
                    if (parser == null) {
                        synchronized (FrontCheck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        FrontCheck>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final FrontCheck DEFAULT_INSTANCE;
        static {
            FrontCheck defaultInstance = new FrontCheck();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    FrontCheck.class, defaultInstance);
        }

        public static FrontCheck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<FrontCheck> PARSER;

        public static Parser<FrontCheck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface CameraCheckOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The photo.
         */
        ByteString getPhoto();

        /**
         * @return The controlPhoto.
         */
        ByteString getControlPhoto();

        /**
         * @return Whether the metaInfo field is set.
         */
        boolean hasMetaInfo();
        /**
         * @return The metaInfo.
         */
        MetaInfo getMetaInfo();

        /**
         * @return The landmarks.
         */
        String getLandmarks();
        /**
         * @return The bytes for landmarks.
         */
        ByteString
            getLandmarksBytes();

        /**
         * @return The enum numeric value on the wire for platform.
         */
        int getPlatformValue();
        /**
         * @return The platform.
         */
        CameraCheck.Platform getPlatform();

        /**
         * @return Whether the frontCheck field is set.
         */
        boolean hasFrontCheck();
        /**
         * @return The frontCheck.
         */
        FrontCheck getFrontCheck();

        /**
         * @return The enum numeric value on the wire for usedTakePhotoMethod.
         */
        int getUsedTakePhotoMethodValue();
        /**
         * @return The usedTakePhotoMethod.
         */
        CameraCheck.TakePhotoMethod getUsedTakePhotoMethod();

        /**
         * @return Whether the rawPhoto field is set.
         */
        boolean hasRawPhoto();
        /**
         * @return The rawPhoto.
         */
        ByteString getRawPhoto();

        /**
         * @return Whether the rawPhotoInfo field is set.
         */
        boolean hasRawPhotoInfo();
        /**
         * @return The rawPhotoInfo.
         */
        RawPhotoInfo getRawPhotoInfo();

        /**
         * @return The timestamp.
         */
        long getTimestamp();
    }
    public static final class CameraCheck extends
        GeneratedMessageLite<
            CameraCheck, CameraCheck.Builder> implements
        CameraCheckOrBuilder {
        private CameraCheck() {
            photo_ = ByteString.EMPTY;
            controlPhoto_ = ByteString.EMPTY;
            landmarks_ = "";
            rawPhoto_ = ByteString.EMPTY;
        }
        public enum Platform
            implements Internal.EnumLite {
            /**
             * <code>DESKTOP = 0;</code>
             */
            DESKTOP(0),
            /**
             * <code>ANDROID = 1;</code>
             */
            ANDROID(1),
            /**
             * <code>IOS = 3;</code>
             */
            IOS(3),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>DESKTOP = 0;</code>
             */
            public static final int DESKTOP_VALUE = 0;
            /**
             * <code>ANDROID = 1;</code>
             */
            public static final int ANDROID_VALUE = 1;
            /**
             * <code>IOS = 3;</code>
             */
            public static final int IOS_VALUE = 3;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Platform valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             */
            public static Platform forNumber(int value) {
                switch (value) {
                    case 0:
                        return DESKTOP;
                    case 1:
                        return ANDROID;
                    case 3:
                        return IOS;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Platform>
                    internalGetValueMap() {
                return internalValueMap;
            }
            private static final Internal.EnumLiteMap<
                    Platform> internalValueMap =
                        new Internal.EnumLiteMap<Platform>() {
                            @Override
                            public Platform findValueByNumber(int number) {
                                return Platform.forNumber(number);
                            }
                        };

            public static Internal.EnumVerifier 
                    internalGetVerifier() {
                return PlatformVerifier.INSTANCE;
            }

            private static final class PlatformVerifier implements 
                    Internal.EnumVerifier { 
                        static final Internal.EnumVerifier           INSTANCE = new PlatformVerifier();
                        @Override
                        public boolean isInRange(int number) {
                            return Platform.forNumber(number) != null;
                        }
                    };

            private final int value;

            private Platform(int value) {
                this.value = value;
            }

        }

        public enum TakePhotoMethod
            implements Internal.EnumLite {
            /**
             * <code>FROM_CANVAS = 0;</code>
             */
            FROM_CANVAS(0),
            /**
             * <code>TAKE_PHOTO = 1;</code>
             */
            TAKE_PHOTO(1),
            /**
             * <code>STREAM_TRACK_PROCESSOR = 2;</code>
             */
            STREAM_TRACK_PROCESSOR(2),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>FROM_CANVAS = 0;</code>
             */
            public static final int FROM_CANVAS_VALUE = 0;
            /**
             * <code>TAKE_PHOTO = 1;</code>
             */
            public static final int TAKE_PHOTO_VALUE = 1;
            /**
             * <code>STREAM_TRACK_PROCESSOR = 2;</code>
             */
            public static final int STREAM_TRACK_PROCESSOR_VALUE = 2;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static TakePhotoMethod valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             */
            public static TakePhotoMethod forNumber(int value) {
                switch (value) {
                    case 0:
                        return FROM_CANVAS;
                    case 1:
                        return TAKE_PHOTO;
                    case 2:
                        return STREAM_TRACK_PROCESSOR;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<TakePhotoMethod>
                    internalGetValueMap() {
                return internalValueMap;
            }
            private static final Internal.EnumLiteMap<
                    TakePhotoMethod> internalValueMap =
                        new Internal.EnumLiteMap<TakePhotoMethod>() {
                            @Override
                            public TakePhotoMethod findValueByNumber(int number) {
                                return TakePhotoMethod.forNumber(number);
                            }
                        };

            public static Internal.EnumVerifier 
                    internalGetVerifier() {
                return TakePhotoMethodVerifier.INSTANCE;
            }

            private static final class TakePhotoMethodVerifier implements 
                    Internal.EnumVerifier { 
                        static final Internal.EnumVerifier           INSTANCE = new TakePhotoMethodVerifier();
                        @Override
                        public boolean isInRange(int number) {
                            return TakePhotoMethod.forNumber(number) != null;
                        }
                    };

            private final int value;

            private TakePhotoMethod(int value) {
                this.value = value;
            }

        }

        private int bitField0_;
        public static final int PHOTO_FIELD_NUMBER = 1;
        private ByteString photo_;
        /**
         * @return The photo.
         */
        @Override
        public ByteString getPhoto() {
            return photo_;
        }
        /**
         * @param value The photo to set.
         */
        private void setPhoto(
            ByteString value) {
            value.getClass();

            photo_ = value;
        }
        private void clearPhoto() {

            photo_ = getDefaultInstance().getPhoto();
        }

        public static final int CONTROL_PHOTO_FIELD_NUMBER = 2;
        private ByteString controlPhoto_;
        /**
         * @return The controlPhoto.
         */
        @Override
        public ByteString getControlPhoto() {
            return controlPhoto_;
        }
        /**
         * @param value The controlPhoto to set.
         */
        private void setControlPhoto(
            ByteString value) {
            value.getClass();

            controlPhoto_ = value;
        }
        private void clearControlPhoto() {

            controlPhoto_ = getDefaultInstance().getControlPhoto();
        }

        public static final int META_INFO_FIELD_NUMBER = 3;
        private MetaInfo metaInfo_;
        @Override
        public boolean hasMetaInfo() {
            return metaInfo_ != null;
        }
        /**
         * @return The metaInfo.
         */
        @Override
        public MetaInfo getMetaInfo() {
            return metaInfo_ == null ? MetaInfo.getDefaultInstance() : metaInfo_;
        }
        private void setMetaInfo(MetaInfo value) {
            value.getClass();

            metaInfo_ = value;
        }
        private void clearMetaInfo() {
          metaInfo_ = null;
        }
        private void mergeMetaInfo(MetaInfo value) {
            value.getClass();
            if (metaInfo_ != null &&
                metaInfo_ != MetaInfo.getDefaultInstance()) {
                metaInfo_ =
                    MetaInfo.newBuilder(metaInfo_).mergeFrom(value).buildPartial();
            } else {
                metaInfo_ = value;
            }
        }

        public static final int LANDMARKS_FIELD_NUMBER = 4;
        private String landmarks_;
        /**
         * @return The landmarks.
         */
        @Override
        public String getLandmarks() {
            return landmarks_;
        }
        /**
         * @return The bytes for landmarks.
         */
        @Override
        public ByteString
            getLandmarksBytes() {
            return ByteString.copyFromUtf8(landmarks_);
        }
        /**
         * @param value The landmarks to set.
         */
        private void setLandmarks(
            String value) {
            value.getClass();

            landmarks_ = value;
        }
        private void clearLandmarks() {

            landmarks_ = getDefaultInstance().getLandmarks();
        }
        /**
         * @param value The bytes for landmarks to set.
         */
        private void setLandmarksBytes(
            ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            landmarks_ = value.toStringUtf8();
        }

        public static final int PLATFORM_FIELD_NUMBER = 5;
        private int platform_;
        /**
         * @return The enum numeric value on the wire for platform.
         */
        @Override
        public int getPlatformValue() {
            return platform_;
        }
        /**
         * @return The platform.
         */
        @Override
        public Platform getPlatform() {
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }
        /**
         * @param value The enum numeric value on the wire for platform to set.
         */
        private void setPlatformValue(int value) {
            platform_ = value;
        }
        /**
         * @param value The platform to set.
         */
        private void setPlatform(Platform value) {
          platform_ = value.getNumber();

        }
        private void clearPlatform() {

            platform_ = 0;
        }

        public static final int FRONT_CHECK_FIELD_NUMBER = 6;
        private FrontCheck frontCheck_;
        @Override
        public boolean hasFrontCheck() {
            return frontCheck_ != null;
        }
        /**
         * @return The frontCheck.
         */
        @Override
        public FrontCheck getFrontCheck() {
            return frontCheck_ == null ? FrontCheck.getDefaultInstance() : frontCheck_;
        }
        private void setFrontCheck(FrontCheck value) {
            value.getClass();

            frontCheck_ = value;
        }
        private void clearFrontCheck() {
          frontCheck_ = null;
        }
        private void mergeFrontCheck(FrontCheck value) {
            value.getClass();
            if (frontCheck_ != null &&
                frontCheck_ != FrontCheck.getDefaultInstance()) {
                frontCheck_ =
                    FrontCheck.newBuilder(frontCheck_).mergeFrom(value).buildPartial();
            } else {
                frontCheck_ = value;
            }
        }

        public static final int USED_TAKE_PHOTO_METHOD_FIELD_NUMBER = 7;
        private int usedTakePhotoMethod_;
        /**
         * @return The enum numeric value on the wire for usedTakePhotoMethod.
         */
        @Override
        public int getUsedTakePhotoMethodValue() {
            return usedTakePhotoMethod_;
        }
        /**
         * @return The usedTakePhotoMethod.
         */
        @Override
        public TakePhotoMethod getUsedTakePhotoMethod() {
            TakePhotoMethod result = TakePhotoMethod.forNumber(usedTakePhotoMethod_);
            return result == null ? TakePhotoMethod.UNRECOGNIZED : result;
        }
        /**
         * @param value The enum numeric value on the wire for usedTakePhotoMethod to set.
         */
        private void setUsedTakePhotoMethodValue(int value) {
            usedTakePhotoMethod_ = value;
        }
        /**
         * @param value The usedTakePhotoMethod to set.
         */
        private void setUsedTakePhotoMethod(TakePhotoMethod value) {
          usedTakePhotoMethod_ = value.getNumber();

        }
        private void clearUsedTakePhotoMethod() {

            usedTakePhotoMethod_ = 0;
        }

        public static final int RAW_PHOTO_FIELD_NUMBER = 8;
        private ByteString rawPhoto_;
        /**
         * @return Whether the rawPhoto field is set.
         */
        @Override
        public boolean hasRawPhoto() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The rawPhoto.
         */
        @Override
        public ByteString getRawPhoto() {
            return rawPhoto_;
        }
        /**
         * @param value The rawPhoto to set.
         */
        private void setRawPhoto(
            ByteString value) {
            value.getClass();
          bitField0_ |= 0x00000001;
          rawPhoto_ = value;
        }
        private void clearRawPhoto() {
            bitField0_ = (bitField0_ & ~0x00000001);
          rawPhoto_ = getDefaultInstance().getRawPhoto();
        }

        public static final int RAW_PHOTO_INFO_FIELD_NUMBER = 9;
        private RawPhotoInfo rawPhotoInfo_;
        @Override
        public boolean hasRawPhotoInfo() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The rawPhotoInfo.
         */
        @Override
        public RawPhotoInfo getRawPhotoInfo() {
            return rawPhotoInfo_ == null ? RawPhotoInfo.getDefaultInstance() : rawPhotoInfo_;
        }
        private void setRawPhotoInfo(RawPhotoInfo value) {
            value.getClass();
            rawPhotoInfo_ = value;
          bitField0_ |= 0x00000002;
        }
        private void clearRawPhotoInfo() {
          rawPhotoInfo_ = null;
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        private void mergeRawPhotoInfo(RawPhotoInfo value) {
            value.getClass();
            if (rawPhotoInfo_ != null &&
                rawPhotoInfo_ != RawPhotoInfo.getDefaultInstance()) {
                rawPhotoInfo_ =
                    RawPhotoInfo.newBuilder(rawPhotoInfo_).mergeFrom(value).buildPartial();
            } else {
                rawPhotoInfo_ = value;
            }
          bitField0_ |= 0x00000002;
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 10;
        private long timestamp_;
        /**
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * @param value The timestamp to set.
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }
        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static CameraCheck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CameraCheck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CameraCheck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CameraCheck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CameraCheck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CameraCheck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CameraCheck parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CameraCheck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CameraCheck parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CameraCheck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CameraCheck parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CameraCheck parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CameraCheck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                CameraCheck, Builder> implements
            CameraCheckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return The photo.
             */
            @Override
            public ByteString getPhoto() {
                return instance.getPhoto();
            }
            /**
             * @param value The photo to set.
             * @return This builder for chaining.
             */
            public Builder setPhoto(ByteString value) {
                copyOnWrite();
                instance.setPhoto(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPhoto() {
                copyOnWrite();
                instance.clearPhoto();
                return this;
            }

            /**
             * @return The controlPhoto.
             */
            @Override
            public ByteString getControlPhoto() {
                return instance.getControlPhoto();
            }
            /**
             * @param value The controlPhoto to set.
             * @return This builder for chaining.
             */
            public Builder setControlPhoto(ByteString value) {
                copyOnWrite();
                instance.setControlPhoto(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearControlPhoto() {
                copyOnWrite();
                instance.clearControlPhoto();
                return this;
            }

            @Override
            public boolean hasMetaInfo() {
                return instance.hasMetaInfo();
            }
            /**
             * @return The metaInfo.
             */
            @Override
            public MetaInfo getMetaInfo() {
                return instance.getMetaInfo();
            }
            public Builder setMetaInfo(MetaInfo value) {
                copyOnWrite();
                instance.setMetaInfo(value);
                return this;
            }
            public Builder setMetaInfo(
                    MetaInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setMetaInfo(builderForValue.build());
                return this;
            }
            public Builder mergeMetaInfo(MetaInfo value) {
                copyOnWrite();
                instance.mergeMetaInfo(value);
                return this;
            }
            public Builder clearMetaInfo() {
                copyOnWrite();
                instance.clearMetaInfo();
                return this;
            }

            /**
             * @return The landmarks.
             */
            @Override
            public String getLandmarks() {
                return instance.getLandmarks();
            }
            /**
             * @return The bytes for landmarks.
             */
            @Override
            public ByteString
                getLandmarksBytes() {
                return instance.getLandmarksBytes();
            }
            /**
             * @param value The landmarks to set.
             * @return This builder for chaining.
             */
            public Builder setLandmarks(
                    String value) {
                copyOnWrite();
                instance.setLandmarks(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearLandmarks() {
                copyOnWrite();
                instance.clearLandmarks();
                return this;
            }
            /**
             * @param value The bytes for landmarks to set.
             * @return This builder for chaining.
             */
            public Builder setLandmarksBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLandmarksBytes(value);
                return this;
            }

            /**
             * @return The enum numeric value on the wire for platform.
             */
            @Override
            public int getPlatformValue() {
                return instance.getPlatformValue();
            }
            /**
             * @param value The enum numeric value on the wire for platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatformValue(int value) {
                copyOnWrite();
                instance.setPlatformValue(value);
                return this;
            }
            /**
             * @return The platform.
             */
            @Override
            public Platform getPlatform() {
                return instance.getPlatform();
            }
            /**
             * @param value The platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatform(Platform value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            @Override
            public boolean hasFrontCheck() {
                return instance.hasFrontCheck();
            }
            /**
             * @return The frontCheck.
             */
            @Override
            public FrontCheck getFrontCheck() {
                return instance.getFrontCheck();
            }
            public Builder setFrontCheck(FrontCheck value) {
                copyOnWrite();
                instance.setFrontCheck(value);
                return this;
            }
            public Builder setFrontCheck(
                    FrontCheck.Builder builderForValue) {
                copyOnWrite();
                instance.setFrontCheck(builderForValue.build());
                return this;
            }
            public Builder mergeFrontCheck(FrontCheck value) {
                copyOnWrite();
                instance.mergeFrontCheck(value);
                return this;
            }
            public Builder clearFrontCheck() {
                copyOnWrite();
                instance.clearFrontCheck();
                return this;
            }

            /**
             * @return The enum numeric value on the wire for usedTakePhotoMethod.
             */
            @Override
            public int getUsedTakePhotoMethodValue() {
                return instance.getUsedTakePhotoMethodValue();
            }
            /**
             * @param value The enum numeric value on the wire for usedTakePhotoMethod to set.
             * @return This builder for chaining.
             */
            public Builder setUsedTakePhotoMethodValue(int value) {
                copyOnWrite();
                instance.setUsedTakePhotoMethodValue(value);
                return this;
            }
            /**
             * @return The usedTakePhotoMethod.
             */
            @Override
            public TakePhotoMethod getUsedTakePhotoMethod() {
                return instance.getUsedTakePhotoMethod();
            }
            /**
             * @param value The usedTakePhotoMethod to set.
             * @return This builder for chaining.
             */
            public Builder setUsedTakePhotoMethod(TakePhotoMethod value) {
                copyOnWrite();
                instance.setUsedTakePhotoMethod(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearUsedTakePhotoMethod() {
                copyOnWrite();
                instance.clearUsedTakePhotoMethod();
                return this;
            }

            /**
             * @return Whether the rawPhoto field is set.
             */
            @Override
            public boolean hasRawPhoto() {
                return instance.hasRawPhoto();
            }
            /**
             * @return The rawPhoto.
             */
            @Override
            public ByteString getRawPhoto() {
                return instance.getRawPhoto();
            }
            /**
             * @param value The rawPhoto to set.
             * @return This builder for chaining.
             */
            public Builder setRawPhoto(ByteString value) {
                copyOnWrite();
                instance.setRawPhoto(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearRawPhoto() {
                copyOnWrite();
                instance.clearRawPhoto();
                return this;
            }

            @Override
            public boolean hasRawPhotoInfo() {
                return instance.hasRawPhotoInfo();
            }
            /**
             * @return The rawPhotoInfo.
             */
            @Override
            public RawPhotoInfo getRawPhotoInfo() {
                return instance.getRawPhotoInfo();
            }
            public Builder setRawPhotoInfo(RawPhotoInfo value) {
                copyOnWrite();
                instance.setRawPhotoInfo(value);
                return this;
            }
            public Builder setRawPhotoInfo(
                    RawPhotoInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setRawPhotoInfo(builderForValue.build());
                return this;
            }
            public Builder mergeRawPhotoInfo(RawPhotoInfo value) {
                copyOnWrite();
                instance.mergeRawPhotoInfo(value);
                return this;
            }
            public Builder clearRawPhotoInfo() {
                copyOnWrite();
                instance.clearRawPhotoInfo();
                return this;
            }

            /**
             * @return The timestamp.
             */
            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }
            /**
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new CameraCheck();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "bitField0_",
                        "photo_",
                        "controlPhoto_",
                        "metaInfo_",
                        "landmarks_",
                        "platform_",
                        "frontCheck_",
                        "usedTakePhotoMethod_",
                        "rawPhoto_",
                        "rawPhotoInfo_",
                        "timestamp_",
                    };
                    String info =
                        "\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\n\u0002\n\u0003\t\u0004" +
                        "\u0208\u0005\f\u0006\t\u0007\f\b\u100a\u0000\t\u1009\u0001\n\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CameraCheck> parser = PARSER;
                    if (parser == null) {
                        synchronized (CameraCheck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        CameraCheck>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }


        private static final CameraCheck DEFAULT_INSTANCE;
        static {
            CameraCheck defaultInstance = new CameraCheck();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CameraCheck.class, defaultInstance);
        }

        public static CameraCheck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CameraCheck> PARSER;

        public static Parser<CameraCheck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}

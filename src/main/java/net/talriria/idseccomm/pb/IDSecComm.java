package net.talriria.idseccomm.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * IDSecComm messages (protobuf lite, proto3):
 * <pre>
 * message TransferMessage {
 *   string key = 1;       // Base64 of the RSA-encrypted AES key
 *   string raw_data = 2;  // Base64 of the AES-encrypted payload
 * }
 * </pre>
 */
public final class IDSecComm {
    private IDSecComm() {}

    public interface TransferMessageOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * @return The key.
         */
        String getKey();

        /**
         * @return The rawData.
         */
        String getRawData();
    }

    public static final class TransferMessage extends
        GeneratedMessageLite<
            TransferMessage, TransferMessage.Builder> implements
        TransferMessageOrBuilder {
        private TransferMessage() {
            key_ = "";
            rawData_ = "";
        }

        public static final int KEY_FIELD_NUMBER = 1;
        private String key_;
        @Override
        public String getKey() {
            return key_;
        }
        private void setKey(String value) {
            value.getClass();

            key_ = value;
        }

        public static final int RAW_DATA_FIELD_NUMBER = 2;
        private String rawData_;
        @Override
        public String getRawData() {
            return rawData_;
        }
        private void setRawData(String value) {
            value.getClass();

            rawData_ = value;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                TransferMessage, Builder> implements
            TransferMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getKey() {
                return instance.getKey();
            }
            /**
             * @param value The key to set.
             * @return This builder for chaining.
             */
            public Builder setKey(String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }

            @Override
            public String getRawData() {
                return instance.getRawData();
            }
            /**
             * @param value The rawData to set.
             * @return This builder for chaining.
             */
            public Builder setRawData(String value) {
                copyOnWrite();
                instance.setRawData(value);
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
                    return new TransferMessage();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "key_",
                        "rawData_",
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
                    Parser<TransferMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (TransferMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        TransferMessage>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }

            throw new UnsupportedOperationException();
        }

        private static final TransferMessage DEFAULT_INSTANCE;
        static {
            TransferMessage defaultInstance = new TransferMessage();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    TransferMessage.class, defaultInstance);
        }

        public static TransferMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<TransferMessage> PARSER;

        public static Parser<TransferMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}

/*
 * Holds the option key for the stub type; initializing the class also gets a logger and reads the
 * GRPC_CLIENT_CALL_REJECT_RUNNABLE environment variable.
 */
package rpc.stub;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import java.util.logging.Logger;

import options.OptionKey;

public abstract class InternalStub {

  public static final OptionKey INTERNAL_STUB_TYPE;

  static {
    Logger.getLogger(InternalStub.class.getName());
    // The environment setting is parsed but its value is not kept.
    if (!LocaleHelpers.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))) {
      Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
    }
    INTERNAL_STUB_TYPE = new OptionKey("internal-stub-type", 2);
  }
}

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Build step: turns an AAR built on androidx (pictureselector, utilcode) back to the support
 * library (Jetifier's reverse mode, with its own map), so that its screens run beside the app's
 * support-library screens on one set of resources. Types with no support-library counterpart
 * (androidx.camera, androidx.activity.result) stay as they are.
 * <p>
 * Usage: java -cp JETIFIER_CLASSPATH Dejetify.java IN.aar OUT.aar
 */
public class Dejetify {

    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                true, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}

import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.core.type.JavaType;
import com.android.tools.build.jetifier.core.type.TypesMap;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Build step: turns an AAR built on androidx (pictureselector, utilcode) back to the support
 * library (Jetifier's reverse mode, with its own map), so that its screens run beside the app's
 * support-library screens on one set of resources. Types with no support-library counterpart
 * (androidx.camera, androidx.activity.result) stay as they are, and so do those whose counterpart is older than the
 * library's calls (RecyclerView 1.2's) or missing from support 28 (BlendModeCompat): these androidx pieces come along.
 * <p>
 * Usage: java -cp JETIFIER_CLASSPATH Dejetify.java IN.aar OUT.aar
 */
public class Dejetify {

    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Map<JavaType, JavaType> types = new HashMap<>();
        config.getTypesMap().getClassMappings().forEach((support, androidx) -> types.put(
                androidx.getFullName().startsWith("androidx/recyclerview/") ? androidx : support, androidx));
        for (String kept : new String[]{"androidx/core/graphics/BlendModeCompat", "androidx/core/graphics/BlendModeColorFilterCompat"}) {
            types.put(new JavaType(kept), new JavaType(kept));
        }
        Processor processor = Processor.Companion.createProcessor3(config.setNewMap(new TypesMap(types)),
                true, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}

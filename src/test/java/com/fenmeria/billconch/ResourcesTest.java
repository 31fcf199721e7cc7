package com.fenmeria.billconch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * R.java is given with fixed ids; the code finds its resources only if the linked resources
 * (res/values/public.xml) give each of those ids to the resource of the same name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void everyIdOfRResolvesToItsOwnName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class) {
                    continue;
                }
                int id = field.getInt(null);
                String want = type.getSimpleName() + "/" + field.getName();
                String got;
                try {
                    // A style's dots become underscores in R, as in AppTheme.Fullscreen.
                    got = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
                } catch (Resources.NotFoundException e) {
                    got = "nothing";
                }
                if (!want.equals(got)) {
                    wrong.add(want + " (0x" + Integer.toHexString(id) + ") is " + got);
                }
            }
        }
        assertEquals("", String.join("\n", wrong));
    }
}

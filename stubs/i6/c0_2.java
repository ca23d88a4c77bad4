// Stand-in for the shrunk name of androidx.navigation.NavDirections: a() is the action id and b()
// the arguments; it hands both on to NavDirections, so NavController.navigate takes it.
package i6;

import android.os.Bundle;
import androidx.navigation.NavDirections;

public interface c0_2 extends NavDirections {
    int a();

    Bundle b();

    @Override
    default int getActionId() {
        return a();
    }

    @Override
    default Bundle getArguments() {
        return b();
    }
}

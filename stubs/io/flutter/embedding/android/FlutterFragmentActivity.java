// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragmentActivity: it
// creates a FlutterEngine, hands it to configureFlutterEngine, and shows a plain view where
// Flutter would draw. The engine is public here so that a host can play the Dart side.
package io.flutter.embedding.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        View flutterView = new View(this);
        flutterView.setBackgroundColor(Color.rgb(0x1E, 0x22, 0x2B));
        setContentView(flutterView);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }
}

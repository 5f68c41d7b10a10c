package com.alderio.appnimals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Random;

public class AnimalActivity extends Activity {

    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal);

        // Forzamos la orientación vertical
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hides the status bar so the image fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Recibimos los datos del intent
        int i_animal = getIntent().getIntExtra("i_animal", 0);
        Animal animal;

        // Si el proceso murió, la lista está vacía: volvemos a la cuadrícula, que la rellena.
        if (MainActivity.animales.isEmpty()) {
            finish();
            return;
        }

        // Obtenemos el animal que nos han indicado o bien uno aleatorio
        if (i_animal >= 0) {
            // The index refers to the shuffled order of the shared static list, which MainActivity
            // built.
            animal = MainActivity.animales.get(i_animal);
        } else {
            Random rand = new Random();
            int pos = rand.nextInt(MainActivity.animales.size());
            animal = MainActivity.animales.get(pos);
        }

        Resources r = getResources();
        ImageView img;
        img = (ImageView) findViewById(R.id.img_animal);
        // Resource names are 1-based, so index 2 of "gato" loads drawable "gato3".
        img.setImageResource(r.getIdentifier("com.alderio.appnimals:drawable/"+animal.getNombre()+(animal.getI_animal() + 1),null,null));

        // The sound uses the same name and number as the image, so they always match.
        mp = MediaPlayer.create(this, r.getIdentifier("com.alderio.appnimals:raw/"+animal.getNombre()+(animal.getI_animal() + 1), null, null));
        mp.start();

        // Advancing the shared Animal makes the next visit to this animal show the following
        // variant.
        animal.incrementarIndice();
    }

    @Override
    public void onBackPressed() {
        // Back goes through cerrarAnimal so the sound stops before the activity closes.
        cerrarAnimal(null);
    }

    public void cerrarAnimal(View v){
        mp.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Liberamos el reproductor al cerrar la pantalla
        if (mp != null)
            mp.release();
    }
}

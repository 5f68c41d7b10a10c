package com.alderio.appnimals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
    /**
     * Static so AnimalActivity can look up the same objects by the index passed in the intent.
     */
    public static List<Animal>  animales = new ArrayList<Animal>();

    // Desordena los elementos de la lista "animales"
    public void desordenarAnimales(){
        List<Animal>  temp = new ArrayList<Animal>();
        int n_animales = animales.size();
        for (int i=0;i<n_animales;i++){
            // Recogemos un elemento aleatorio
            Random rand = new Random();
            int pos = rand.nextInt(n_animales-i);
            temp.add(animales.get(pos));
            animales.remove(pos);
        }
        animales = temp;
    }

    private void iniciarlizarAnimales(){
        // Clearing first keeps a recreated activity from adding the animals twice.
        animales.clear();
        // The second argument must match the number of drawable and raw resources named
        // nombre1..nombreN.
        animales.add(new Animal("gato",5));
        animales.add(new Animal("perro",5));
        animales.add(new Animal("vaca",5));
        animales.add(new Animal("pajaro",5));
        animales.add(new Animal("rana",5));
        animales.add(new Animal("caballo",5));
        animales.add(new Animal("oveja",5));
        animales.add(new Animal("cerdo",5));
    }

    // Mostrar botones de cada animal
    private void mostrarAnimales(){
        int margen_dp = 5;
        // Conversión de DP a PX
        final float scale = getResources().getDisplayMetrics().density;
        // With density 2.0, 5 dp gives 10 px.
        int margen = (int) (margen_dp * scale);

        // This first row is used for i == 0. Later rows are created every three buttons.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout layout_animales = (LinearLayout) findViewById(R.id.layout_animales);
        // Elminamos los animales existentes
        layout_animales.removeAllViews();
        // A la lista de animales le añadimos un botón para aleatorio.
        // Asi podemos crear todos los botones dentro del bucle.
        for (int i=0;i<animales.size()+1;i++){
            // Crear linearlayout horizontal
            if (i % 3 == 0) {
                // Crear nuevo layout si es necesario
                if (i > 0)
                    layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margen, margen*2, margen, 0);
                layout.setLayoutParams(lp);
            }
            // Crear boton
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.setMargins(margen, 0, margen, 0);
            img.setLayoutParams(lp);
            Resources r = getResources();
            // Button 0 is the random one, so button i shows animal i-1.
            if (i>0)
                img.setImageResource(r.getIdentifier("com.alderio.appnimals:drawable/" + animales.get(i - 1).getNombre(), null, null));
            else
                img.setImageResource(r.getIdentifier("com.alderio.appnimals:drawable/aleatorio", null, null));
            img.setAdjustViewBounds(true);

            // The random button passes -1, which AnimalActivity reads as "pick any".
            final int i_animal = i - 1;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickAnimal(i_animal);
                }
            });
            // Meter el botón en el linearlayout
            layout.addView(img);
            // Rellenar con espacios vacíos si es el último botón
            if ((i == animales.size())) {
                // Pads the last row to three slots. With 7 animals the last row holds 2 buttons
                // and gets 1 filler. With 8 animals it is already full.
                for (int k = animales.size()%3; k<2;k++) {
                    // Añadir botones invisibles
                    View relleno = new View(this);
                    relleno.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    layout.addView(relleno);
                }
            }
            // A row is added once it holds three buttons, or when it holds the final button.
            if ((i % 3 == 2) || (i == animales.size())){
                // Añadir el linearlayout
                layout_animales.addView(layout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Forzamos la orientación vertical
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Mostrar anuncio
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Crear todos los animales
        iniciarlizarAnimales();
        // Desordenar los animales
        desordenarAnimales();
        // Mostrarlos por pantalla
        mostrarAnimales();
    }

    // Lanza una activity con el animal indicado
    public void clickAnimal(int i_animal){
        Intent myIntent = new Intent(this, AnimalActivity.class);
        myIntent.putExtra("i_animal", i_animal);
        startActivity(myIntent);
    }

}

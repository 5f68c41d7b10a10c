/*
 * Robolectric tests for MainActivity's grid of nine image buttons and for the AnimalActivity that
 * a tap opens. Each test starts from a fully set-up MainActivity. The helper pulsar clicks a grid
 * button and checks the int extra on the started intent. It then builds the AnimalActivity from
 * that intent and checks that its picture and sound share one resource name. Controllers opened
 * this way are kept so a test can later drive them to destruction. MainActivity.animales is static
 * state that the tests read and, in one case, clear.
 */
package com.alderio.appnimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppnimalsTest {
    /**
     * Listed in alphabetical order so it can be compared with the sorted names shown on the grid.
     * It also supplies the alternatives of the random-button regex.
     */
    private static final List<String> NOMBRES =
            Arrays.asList("caballo", "cerdo", "gato", "oveja", "pajaro", "perro", "rana", "vaca");

    private ActivityController<MainActivity> principal;
    /**
     * Every AnimalActivity controller that pulsar opens during the test, in opening order.
     */
    private final List<ActivityController<AnimalActivity>> abiertas = new ArrayList<>();

    @Before
    public void iniciar() {
        // Robolectric's MediaPlayer plays only sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // setup() drives the activity through create, start and resume, so its views exist and are
        // laid out.
        principal = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ImageView boton(int i) {
        ViewGroup filas = principal.get().findViewById(R.id.layout_animales);
        // Button i sits in row i / 3, column i % 3; for example i = 5 is row 1, column 2.
        return (ImageView) ((ViewGroup) filas.getChildAt(i / 3)).getChildAt(i % 3);
    }

    private String nombreRecurso(int id) {
        return principal.get().getResources().getResourceEntryName(id);
    }

    private String imagen(ImageView img) {
        // The entry name of the resource the drawable was loaded from, so pictures are compared by
        // name rather than by id.
        return nombreRecurso(shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /** Taps button i of the grid and opens the AnimalActivity that the tap asks for. */
    private AnimalActivity pulsar(int i, int extraEsperado) {
        boton(i).performClick();
        Intent intent = shadowOf(principal.get()).getNextStartedActivity();
        // A missing extra reads as 0. The random button is expected to send -1.
        assertEquals(extraEsperado, intent.getIntExtra("i_animal", 0));
        abiertas.add(Robolectric.buildActivity(AnimalActivity.class, intent).setup());
        AnimalActivity activity = abiertas.get(abiertas.size() - 1).get();
        // Picture and sound carry the same name and number, and the sound plays.
        String img = imagen(activity.findViewById(R.id.img_animal));
        // The player's source resource must have the same entry name as the picture, name and
        // variant number included.
        assertEquals(img, nombreRecurso(shadowOf(activity.mp).getSourceResId()));
        assertTrue(activity.mp.isPlaying());
        return activity;
    }

    @Test
    public void gridShowsRandomButtonThenEachAnimalThreeToARow() {
        ViewGroup filas = principal.get().findViewById(R.id.layout_animales);
        assertEquals(3, filas.getChildCount());
        for (int f = 0; f < 3; f++) {
            assertEquals(3, ((ViewGroup) filas.getChildAt(f)).getChildCount());
        }
        assertEquals("aleatorio", imagen(boton(0)));
        for (int i = 0; i < 9; i++) {
            assertTrue("button " + i + " takes no room", boton(i).getWidth() > 0 && boton(i).getHeight() > 0);
        }
        List<String> mostrados = new ArrayList<>();
        for (int i = 1; i < 9; i++) {
            mostrados.add(imagen(boton(i)));
            // Button i shows animal i - 1, because button 0 is the random button.
            assertEquals(MainActivity.animales.get(i - 1).getNombre(), mostrados.get(i - 1));
        }
        Collections.sort(mostrados);
        // Sorting lets the check prove each of the eight animals appears exactly once, whatever
        // order the list holds.
        assertEquals(NOMBRES, mostrados);
    }

    @Test
    public void recreatedMainActivityStillHoldsEightAnimals() {
        // Recreation must not add the animals a second time; the count stays at 8.
        principal.recreate();
        assertEquals(8, MainActivity.animales.size());
        assertEquals(3, ((ViewGroup) principal.get().findViewById(R.id.layout_animales)).getChildCount());
    }

    @Test
    public void tappingAnimalShowsItsCurrentVariant() {
        Animal animal = MainActivity.animales.get(4);
        // The image suffix is the stored index plus one; for example, index 2 expects the name
        // followed by 3.
        String esperado = animal.getNombre() + (animal.getI_animal() + 1);
        // Button 5 is animal 4, so the intent must carry 4.
        assertEquals(esperado, imagen(pulsar(5, 4).findViewById(R.id.img_animal)));
    }

    @Test
    public void visitsToTheSameAnimalGoToTheNextVariantWrappingFromFiveToOne() {
        String nombre = MainActivity.animales.get(0).getNombre();
        int anterior = -1;
        // Six visits go through all five variants, so one of them wraps from 5 to 1.
        for (int visita = 0; visita < 6; visita++) {
            String img = imagen(pulsar(1, 0).findViewById(R.id.img_animal));
            // The variant number is whatever follows the animal's name in the resource name.
            int variante = Integer.parseInt(img.substring(nombre.length()));
            assertEquals(nombre, img.substring(0, nombre.length()));
            // The first visit has no earlier variant to compare with.
            if (anterior > 0) {
                // anterior % 5 + 1 turns 3 into 4 and 5 into 1.
                assertEquals(anterior % 5 + 1, variante);
            }
            anterior = variante;
        }
    }

    @Test
    public void randomButtonShowsOneOfTheAnimals() {
        String img = imagen(pulsar(0, -1).findViewById(R.id.img_animal));
        // The matched image must be one animal name followed by a single digit from 1 to 5.
        assertTrue(img, img.matches("(" + String.join("|", NOMBRES) + ")[1-5]"));
    }

    @Test
    public void tappingThePictureOrPressingBackStopsTheSoundAndCloses() {
        AnimalActivity tocada = pulsar(1, 0);
        tocada.findViewById(R.id.img_animal).performClick();
        AnimalActivity atras = pulsar(1, 0);
        // One screen is closed by tapping its picture and the other by pressing back. Both paths
        // must stop the player and finish the activity.
        atras.onBackPressed();
        for (AnimalActivity activity : Arrays.asList(tocada, atras)) {
            assertFalse(activity.mp.isPlaying());
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
            assertTrue(activity.isFinishing());
        }
        // The closed screens are destroyed, which frees their players.
        for (ActivityController<AnimalActivity> abierta : abiertas) {
            // Running each controller through pause, stop and destroy must leave its player in the
            // END state, that is, released.
            abierta.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(abierta.get().mp).getState());
        }
    }

    @Test
    public void animalScreenRecreatedAfterTheProcessDiedGoesBackToTheGrid() {
        // A new process holds no animals until MainActivity runs again.
        MainActivity.animales.clear();
        // Both a real index and the random value -1 must make the screen finish at once.
        for (int i_animal : new int[] {3, -1}) {
            Intent intent = new Intent(principal.get(), AnimalActivity.class).putExtra("i_animal", i_animal);
            assertTrue(Robolectric.buildActivity(AnimalActivity.class, intent).setup().get().isFinishing());
        }
    }
}

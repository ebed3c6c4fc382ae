package app.quiz.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.io.ConstantsKt;
import kotlin.io.TextStreamsKt;

/**
 * A class that loads questions from a CSV file and provides access to them.
 */
public final class QuestionLoader {
    /**
     * Returns the list of questions in this QuestionLoader object.
     *
     * @return the list of questions.
     */
    public final ArrayList<Question> getQuestions() {
        return this.questionList;
    }

    /**
     * Loads and parses the questions from the "vragen.csv" asset.
     *
     * @param context The Context object used for accessing the assets.
     */
    public QuestionLoader(Context context) {
        this.context = context;
        this.questionList = new ArrayList<>();

        try {
            InputStream stream = this.context.getAssets().open("vragen.csv");
            String text;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE)) {
                text = TextStreamsKt.readText(reader);
            }

            // Fields are separated by ";" with quotes; the field after each answer marks whether it is the correct one
            for (String line : text.split("\n", -1)) {
                // Splitting on the quote-semicolon-quote separator leaves the opening quote on
                // field 0 and the closing quote on the last field.
                String[] fields = line.split("\";\"", -1);
                // Defaults to answer 1 when no flag says "true". If several flags do, the last one
                // wins.
                int correctAnswer = 1;
                if (fields[5].contains("true")) {
                    correctAnswer = 1;
                }
                if (fields[7].contains("true")) {
                    correctAnswer = 2;
                }
                if (fields[9].contains("true")) {
                    correctAnswer = 3;
                }
                if (fields[11].contains("true")) {
                    correctAnswer = 4;
                }

                // Answer texts sit in fields 4, 6, 8 and 10, and givenAnswer starts at 0, meaning
                // unanswered.
                this.questionList.add(new Question(fields[0], fields[1], fields[2], fields[3], fields[4], fields[6], fields[8], fields[10], correctAnswer, 0));
            }
        } catch (Exception e) {
            // Any error ends parsing. The list keeps the questions added before the failure.
            Log.e("Joris", "Error reading file vragen: " + e.getMessage());
        }
    }

    /**
     * Load an image associated with a question from the assets folder.
     *
     * @param imageName Name of the image file to load.
     * @return A Drawable object containing the loaded image, or a default image if the loading fails.
     */
    public final Drawable loadQuestionImage(String imageName) {
        try {
            // The placeholder is opened first and replaced only if the named image opens. If the
            // placeholder itself is missing, its IOException escapes unchecked.
            InputStream stream = this.context.getAssets().open("verkeersborden/vraag.webp");
            try {
                InputStream image = this.context.getAssets().open("verkeersborden/" + imageName + ".webp");
                stream.close();
                stream = image;
            } catch (Exception e) {
                // keep the placeholder image when the requested one can't be opened
            }
            try (InputStream used = stream) {
                return Drawable.createFromStream(used, null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the question at the given position in the question list.
     *
     * @param position The index of the question in the question list.
     * @return The question at the specified index.
     */
    public final Question getQuestion(int position) {
        return this.questionList.get(position);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so a checked Throwable passes through without
        // a throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

    private final ArrayList<Question> questionList;
    private final Context context;
}

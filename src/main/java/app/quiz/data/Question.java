package app.quiz.data;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is final except givenAnswer, which is set while the quiz is answered. Serializable,
 * so it can be passed as a whole.
 */
public final class Question implements Serializable {
    private final String answer1;
    private final String answer2;
    private final String answer3;
    private final String answer4;

    /**
     * Returns the first possible answer of this Question.
     *
     * @return the first answer
     */
    public final String getAnswer1() {
        return answer1;
    }

    /**
     * Returns the second possible answer of this Question.
     *
     * @return the second answer
     */
    public final String getAnswer2() {
        return answer2;
    }

    /**
     * Returns the third possible answer of this Question.
     *
     * @return the third answer
     */
    public final String getAnswer3() {
        return answer3;
    }

    /**
     * Returns the fourth possible answer of this Question.
     *
     * @return the fourth answer
     */
    public final String getAnswer4() {
        return answer4;
    }

    /**
     * Question object that represents a multiple choice question with four possible answers.
     *
     * @param id The ID of this Question.
     * @param question The text of this Question.
     * @param image The image associated with this Question.
     * @param uitleg The explanation of this Question.
     * @param answer1 The first possible answer for this Question.
     * @param answer2 The second possible answer for this Question.
     * @param answer3 The third possible answer for this Question.
     * @param answer4 The fourth possible answer for this Question.
     * @param correctAnswer The index of the correct answer for this Question.
     * @param givenAnswer The index of the answer given by the user for this Question.
     */
    public Question(String id, String question, String image, String uitleg, String answer1, String answer2, String answer3, String answer4, int correctAnswer, int givenAnswer) {
        this.id = id;
        this.question = question;
        this.image = image;
        this.explanation = uitleg;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        // Answer indexes are 1-based: 1 means answer1 and 4 means answer4. The loader passes 0 as
        // givenAnswer to mean no answer yet.
        this.correctAnswer = correctAnswer;
        this.givenAnswer = givenAnswer;
    }

    /**
     * Returns the index of the correct answer for this Question.
     *
     * @return the index of the correct answer
     */
    public final int getCorrectAnswer() {
        return this.correctAnswer;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Question) {
                Question other = (Question) o;
                // Compares every field, including givenAnswer. The same question answered
                // differently is therefore not equal to itself unanswered. Keep this field list in
                // step with hashCode.
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.question, other.question) && Intrinsics.areEqual(this.image, other.image) && Intrinsics.areEqual(this.explanation, other.explanation) && Intrinsics.areEqual(this.answer1, other.answer1) && Intrinsics.areEqual(this.answer2, other.answer2) && Intrinsics.areEqual(this.answer3, other.answer3) && Intrinsics.areEqual(this.answer4, other.answer4) && this.correctAnswer == other.correctAnswer && this.givenAnswer == other.givenAnswer) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getGivenAnswer() {
        return this.givenAnswer;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with a null field counting as 0. The repeated multiply
        // by 31 may overflow, and int arithmetic simply wraps.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.question != null ? this.question.hashCode() : 0);
        result = result * 31 + (this.image != null ? this.image.hashCode() : 0);
        result = result * 31 + (this.explanation != null ? this.explanation.hashCode() : 0);
        result = result * 31 + (this.answer1 != null ? this.answer1.hashCode() : 0);
        result = result * 31 + (this.answer2 != null ? this.answer2.hashCode() : 0);
        result = result * 31 + (this.answer3 != null ? this.answer3.hashCode() : 0);
        result = result * 31 + (this.answer4 != null ? this.answer4.hashCode() : 0);
        result = result * 31 + this.correctAnswer;
        return result * 31 + this.givenAnswer;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getExplanation() {
        return this.explanation;
    }

    /**
     * givenAnswer feeds equals and hashCode. Changing it after a Question has been put in a
     * hash-based set or map makes that entry unfindable.
     */
    public final void setGivenAnswer(int givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    /**
     * Returns a string representation of this question.
     *
     * @return The string representation of this question.
     */
    public String toString() {
        return "Question(id=" + this.id + ", question=" + this.question + ", image=" + this.image + ", " + "uitleg=" + this.explanation + ", answer1=" + this.answer1 + ", answer2=" + this.answer2 + ", " + "answer3=" + this.answer3 + ", answer4=" + this.answer4 + ", correctAnswer=" + this.correctAnswer + ", " + "givenAnswer=" + this.givenAnswer + ")";
    }

    private final String id;
    private final String question;
    private final String image;
    private final String explanation;
    private final int correctAnswer;
    /**
     * The only mutable field. 0 means no answer given.
     */
    private int givenAnswer;
}

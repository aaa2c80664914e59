// Stand-in for the barteksc PDF viewer's com.github.barteksc.pdfviewer.PDFView (a native PDF
// renderer, not served): a plain view that keeps the file it is given and shows the file's name and
// its page count (the page objects counted in the file) instead of rendering pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The document to show; nothing happens until the returned configurator's load(). */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return file;
    }

    public int getPageCount() {
        return pageCount;
    }

    private void show(File document) {
        int pages = 0;
        try {
            String text = new String(Files.readAllBytes(document.toPath()), StandardCharsets.ISO_8859_1);
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) {
                pages++;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + document + ": " + e.getMessage(), e);
        }
        this.file = document;
        this.pageCount = pages;
        setContentDescription(document.getName() + ", " + pages + (pages == 1 ? " page" : " pages"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText(file.getName(), x, y, paint);
        canvas.drawText(pageCount + (pageCount == 1 ? " page" : " pages"), x, y + paint.getTextSize() * 1.5f, paint);
    }

    /** Settings for one document; load() shows it. */
    public class Configurator {
        private final File document;

        private Configurator(File document) {
            this.document = document;
        }

        public void load() {
            // The file is read at once on the calling thread, and an unreadable file throws
            // IllegalArgumentException, while the library decodes in the background and reports
            // failures to an error listener.
            show(document);
        }
    }
}

package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Ulisse magazine service: issues are the folders under stubs/backend/magazine (their page
 * images inside), the latest being the last by name; an issue goes out as a zip of its pages.
 */
final class Magazine {

    private static final Path ISSUES = Path.of("stubs", "backend", "magazine");

    private Magazine() {
    }

    static Reply latest(Call c) throws IOException {
        List<String> issues = issues();
        if (issues.isEmpty()) return Reply.of(404, "text/plain", "no issue");
        return Reply.of(200, "text/plain", issues.get(issues.size() - 1));
    }

    static Reply issue(Call c) throws IOException {
        String name = c.param("name");
        if (name == null || !issues().contains(name)) return Reply.of(404, "text/plain", "no issue " + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> pages = Files.list(ISSUES.resolve(name))) {
            for (Path page : (Iterable<Path>) pages.sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(page.getFileName().toString()));
                zip.write(Files.readAllBytes(page));
                zip.closeEntry();
            }
        }
        return new Reply(200, "application/zip", out.toByteArray());
    }

    private static List<String> issues() throws IOException {
        if (!Files.isDirectory(ISSUES)) return List.of();
        try (Stream<Path> folders = Files.list(ISSUES)) {
            return folders.filter(Files::isDirectory).map(p -> p.getFileName().toString()).sorted().toList();
        }
    }
}

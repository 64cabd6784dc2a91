// Runs in Maven's initialize phase (gmavenplus), after dependency resolution.
// 1. Every AAR artifact is repointed at target/android/jars/<g>-<a>-<v>.jar (its classes.jar plus libs/*.jar)
//    with a jar handler, so kotlinc, javac and surefire see its classes.
// 2. aapt (Debian package aapt) links src/main/res with every AAR's res/ into target/android/resources.ap_,
//    writes R.java for the app package, and R.java for each AAR package holding only that AAR's R.txt symbols.
// 3. Writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.util.zip.*
import java.nio.file.*
def out = new File(project.build.directory, 'android'); out.mkdirs()
// 0. Files kept out of compilation: build-excludes.txt (globs relative to src/main/java, '#' comments). The rest of
//    src/main/java is linked into target/android/src, which replaces src/main/java as the compile source root.
def srcMain = new File(project.basedir, 'src/main/java').toPath(), linked = new File(out, 'src')
linked.deleteDir(); linked.mkdirs()
def excl = new File(project.basedir, 'build-excludes.txt').readLines()*.replaceAll(/#.*/, '')*.trim().findAll { it }
    .collect { FileSystems.default.getPathMatcher('glob:' + it) }
Files.walk(srcMain).filter { Files.isRegularFile(it) }.forEach { f ->
  def rel = srcMain.relativize(f)
  if (!excl.any { it.matches(rel) }) { def t = linked.toPath().resolve(rel); Files.createDirectories(t.parent); Files.createSymbolicLink(t, f) }
}
project.compileSourceRoots.remove(srcMain.toString()); project.addCompileSourceRoot(linked.path)
def jars = new File(out, 'jars'); jars.mkdirs()
def jarHandler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true
def libs = []   // [package, resDir, rTxt]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def name = "${a.groupId}-${a.artifactId}-${a.version}"
  def jar = new File(jars, name + '.jar'), res = new File(out, "res/$name")
  if (!jar.exists() || jar.lastModified() < a.file.lastModified()) {
    def zip = new ZipFile(a.file), seen = [] as Set
    jar.withOutputStream { os ->
      def zos = new ZipOutputStream(os)
      zip.entries().findAll { it.name == 'classes.jar' || it.name ==~ /libs\/[^\/]+\.jar/ }.each { inner ->
        def zis = new ZipInputStream(zip.getInputStream(inner))
        for (def e = zis.nextEntry; e != null; e = zis.nextEntry) {
          if (!e.directory && seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); zos << zis; zos.closeEntry() }
        }
      }
      if (seen.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/EMPTY')); zos.closeEntry() }
      zos.close()
    }
    res.deleteDir()
    zip.entries().findAll { !it.directory && (it.name.startsWith('res/') || it.name in ['R.txt', 'AndroidManifest.xml']) }.each { e ->
      def f = new File(res, e.name); f.parentFile.mkdirs()
      def bytes = zip.getInputStream(e).bytes
      if (e.name ==~ /res\/.*\.xml/) {   // aapt 1 knows neither <id name=".."/> nor android:lStar (API 31)
        bytes = new String(bytes, 'UTF-8').replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
            .replaceAll(/<attr name="android:lStar"\s*\/>/, '').replaceAll(/android:lStar="[^"]*"/, '').getBytes('UTF-8')
      }
      f.bytes = bytes
    }
    zip.close()
  }
  a.file = jar; a.artifactHandler = jarHandler
  def manifest = new File(res, 'AndroidManifest.xml'), rTxt = new File(res, 'R.txt')
  if (manifest.exists()) libs << [(manifest.text =~ /package="([^"]+)"/)[0][1], new File(res, 'res'), rTxt]
}
// Source libraries (React Native packages from node_modules, property android.sourceLibs, comma-separated dirs
// holding src/main/AndroidManifest.xml): src/main/java and src/oldarch become source roots, src/main/res an aapt
// overlay (without -v30+ folders: aapt 1 knows API 29 attributes and values only), their R comes from aapt --extra-packages,
// and a BuildConfig (old architecture) is written for their package.
def srcLibPkgs = [], srcLibRes = []
def bcGen = new File(project.build.directory, 'generated-sources/buildconfig'); bcGen.deleteDir()
(project.properties['android.sourceLibs'] ?: '').split(',')*.trim().findAll { it }.each { dir ->
  def lib = new File(project.basedir, dir)
  def mf = new File(lib, 'src/main/AndroidManifest.xml')
  if (!mf.exists()) throw new RuntimeException("android.sourceLibs: no $mf (run npm install)")
  def pkg = (mf.text =~ /package="([^"]+)"/)[0][1]
  ['src/main/java', 'src/oldarch'].each { def d = new File(lib, it); if (d.exists()) project.addCompileSourceRoot(d.path) }
  def res = new File(lib, 'src/main/res'), copy = new File(out, "srclib-res/$pkg")
  copy.deleteDir()
  if (res.exists()) {
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
      def rel = res.toPath().relativize(f.toPath()).toString()
      if (rel.split('/')[0] ==~ /.*-v([3-9]\d).*/) return
      if (new File(rel).name == 'public.xml') return   // aapt 1 wants ids in <public>; it only marks visibility
      def t = new File(copy, rel); t.parentFile.mkdirs(); t.bytes = f.bytes
    }
    srcLibRes << copy
  }
  srcLibPkgs << pkg
  def bc = new File(bcGen, pkg.replace('.', '/') + '/BuildConfig.java'); bc.parentFile.mkdirs()
  bc.text = "package $pkg;\npublic final class BuildConfig {\n  public static final boolean DEBUG = false;\n" +
      "  public static final String LIBRARY_PACKAGE_NAME = \"$pkg\";\n  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;\n}\n"
}
if (bcGen.exists()) project.addCompileSourceRoot(bcGen.path)
// aapt: app res first (it wins), then the libraries' res as overlays.
def gen = new File(project.build.directory, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen.path,
           '-M', "${project.basedir}/src/main/AndroidManifest.xml", '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-F', new File(out, 'resources.ap_').path, '--output-text-symbols', out.path, '-S', "${project.basedir}/src/main/res"]
srcLibRes.each { cmd += ['-S', it.path] }
libs.findAll { it[1].exists() }.each { cmd += ['-S', it[1].path] }
// Packages of the project's own code whose R is the app's resources (property android.extraPackages, comma-separated).
def extraPkgs = srcLibPkgs + (project.properties['android.extraPackages'] ?: '').split(',')*.trim().findAll { it }
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
if (new File(project.basedir, 'src/main/assets').exists()) cmd += ['-A', "${project.basedir}/src/main/assets"]
def p = cmd.execute(); def err = new StringBuilder(); p.consumeProcessOutput(new StringBuilder(), err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
// Library R classes: only the symbols in each AAR's R.txt, with the ids aapt gave them.
def ids = [:]
new File(out, 'R.txt').eachLine { l -> def m = l =~ /^(\S+) (\S+) (\S+) (.*)$/; if (m) ids["${m[0][2]} ${m[0][3]}"] = m[0][4] }
def appPkg = (new File(project.basedir, 'src/main/AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
libs.findAll { it[2].exists() && it[2].length() > 0 && it[0] != appPkg }.groupBy { it[0] }.each { pkg, list ->
  def byType = new TreeMap()
  list.each { it[2].eachLine { l -> def m = l =~ /^(\S+) (\S+) (\S+) /; if (m && ids["${m[0][2]} ${m[0][3]}"] != null)
      byType.get(m[0][2], new TreeMap())[m[0][3]] = "public static ${m[0][1]} ${m[0][3]} = ${ids["${m[0][2]} ${m[0][3]}"]};" } }
  def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
  f.text = "package $pkg;\npublic final class R {\n" + byType.collect { t, fields ->
      "  public static final class $t {\n" + fields.values().collect { "    $it\n" }.join() + "  }\n" }.join() + "}\n"
}
project.addCompileSourceRoot(gen.path)
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${project.basedir}/src/main/AndroidManifest.xml
android_merged_assets=${project.basedir}/src/main/assets
android_resource_apk=${out}/resources.ap_
android_custom_package=${appPkg}
"""
log.info("android.groovy: ${libs.size()} AAR manifests, R for ${gen.listFiles() ? 'app + libraries' : 'none'}")

// --- app modules: native stand-in
// stubs/demiourgos/demiourgos.c (the stand-in for libdemiourgos_android) built with gcc for this host into
// target/native, which surefire's LD_LIBRARY_PATH (and so java.library.path) names.
def nativeSrc = new File(project.basedir, 'stubs/demiourgos/demiourgos.c'), nativeLib = new File(project.build.directory, 'native/libdemiourgos_android.so')
if (!nativeLib.exists() || nativeLib.lastModified() < nativeSrc.lastModified()) {
  nativeLib.parentFile.mkdirs()
  def jdk = System.getProperty('java.home')
  def gcc = ['gcc', '-shared', '-fPIC', '-O2', "-I$jdk/include", "-I$jdk/include/linux", '-o', nativeLib.path, nativeSrc.path].execute()
  def gccErr = new StringBuilder(); gcc.consumeProcessOutput(gccErr, gccErr)
  if (gcc.waitFor() != 0) throw new RuntimeException("gcc failed:\n$gccErr")
}
